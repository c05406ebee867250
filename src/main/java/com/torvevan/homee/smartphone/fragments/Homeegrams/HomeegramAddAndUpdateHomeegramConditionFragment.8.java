package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import java.util.ArrayList;

/**
 * Every row and header is inflated with a null root, so the lint warning about that is suppressed
 * for the whole class.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

	private View rootView;
	private LayoutInflater inflater;
	private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
	/**
	 * Left null unless set elsewhere. It is passed straight into the bottom-text helper for group
	 * conditions.
	 */
	Group conditionGroup = null;
	private HelperFunctionsForHomeegramText textBottom;
	/**
	 * The recurrence for the time condition. The daily and "once" branches replace it with a new
	 * RRule instead of editing it.
	 */
	private RRule rrule;


	/***********************************************************************************************
	 * --------------------------Condition group attribute values---------------------------------
	 ***********************************************************************************************/


	private View.OnClickListener conditionGroupAttributeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onConditionGroupAttributeValuesLineClick(v);

		}
	};


	//function for setting the content for the available conditon attribute data
	private void setConditionGroupAttributesValueContent(Attribute conditionAttribute) {
		LinearLayout content_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_attribute_types_content_layout);

		//the object to store all available conditons for the selected attribute
		ArrayList<HomeegramConditionVirtualObject> conditionsToSort;
		ArrayList<View> viewsToSort = new ArrayList<View>();

		//remove all views in this layout (only for actualisation reasons, else this content is not in yet)
		if (content_layout.getChildCount() > 0) {
			// Clearing first lets this method be called again for another attribute without the
			// rows piling up.
			content_layout.removeAllViews();
		}

		//build header
		RelativeLayout insertHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView headerText = (TextView) insertHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTECONDITION));

		// Rows are shown in the order this helper returns, after the header added below.
		conditionsToSort = HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(conditionAttribute, getActivity().getApplicationContext());

		content_layout.addView(insertHeader);

		for (HomeegramConditionVirtualObject currentCondition : conditionsToSort) {
			//inflate layout
			RelativeLayout conditionlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView nametext = (TextView) conditionlayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

			String conditionAttributeLiteral;
			// Condition text is stored encoded and is decoded before display.
			conditionAttributeLiteral = Functions.decodeUTF(currentCondition.getConditionText());
			nametext.setText(conditionAttributeLiteral);

			//set tag for later functionality
			conditionlayout.setTag(currentCondition);
			// The row's tag is the condition object itself; the click handler casts it back to
			// compare and copy values.
			conditionlayout.setOnClickListener(conditionGroupAttributeListener);

			viewsToSort.add(conditionlayout);
		}

		//add list to view
		for (View tmpView : viewsToSort) {
			content_layout.addView(tmpView);
		}

		//scroll to the bottom of the view
		smoothScrollToBottom(content_layout);


		//change content of bottom text
		setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, conditionAttribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), -1.0F, -1));

	}


	//function to react on the click on one line in the "condition group attribute values" layout list
	public void onConditionGroupAttributeValuesLineClick(View v) {
		//remove slider layout if needed
		removeConditionAttributesWithSliderContent();

		//remove layout for color picking (if needed)
		removeConditionAttributesChooseColorLayout();

		//delete "moment checking" layout (will be set later)
		removeConditionCheckMometnContent();

		//change visual the condition attribute, which are currently chosen
		((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

		//remove color chaging in condition parts
		LinearLayout content_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_attribute_types_content_layout);

		HomeegramConditionVirtualObject tempCompare1;
		HomeegramConditionVirtualObject tempCompare2;

		for (int i = 0; i < content_layout.getChildCount(); i++) {

			try {
				// The header row has no tag, so tempCompare1 is null for it and the call below
				// throws; the catch swallows that per child and the loop moves on to the next row.
				tempCompare1 = (HomeegramConditionVirtualObject) content_layout.getChildAt(i).getTag();
				tempCompare2 = (HomeegramConditionVirtualObject) v.getTag();

				// A row counts as the chosen one when attribute ID, operator and value all equal
				// those of the clicked row. That row drives the bottom text; every other row is
				// reset to black.
				if (tempCompare1.getHomeegramConditionAttribute().getAttributeID() == tempCompare2.getHomeegramConditionAttribute().getAttributeID()
						&& tempCompare1.getHomeegramConditionAttribute().getOperator() == tempCompare2.getHomeegramConditionAttribute().getOperator()
						&& tempCompare1.getHomeegramConditionAttribute().getValue() == tempCompare2.getHomeegramConditionAttribute().getValue()) {
					//build condition text
					Node tempNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(tempCompare1.getHomeegramConditionAttribute().getNodeID());
					Attribute tempAttribute = null;
					// If no attribute on the node matches, tempAttribute stays null and is passed
					// as-is to the text builder. A missing node throws here and is caught below.
					for (int j = 0; j < tempNode.getAttributes().size(); j++) {
						if (((Attribute) tempNode.getAttributes().get(j)).getAttributeID() == tempCompare1.getHomeegramConditionAttribute().getAttributeID()) {
							tempAttribute = (Attribute) tempNode.getAttributes().get(j);
							break;
						}
					}
					// The bottom text is built from the matched row's value and operator rather
					// than the placeholder -1 values used when the list is first shown.
					setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, tempAttribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), tempCompare1.getHomeegramConditionAttribute().getValue(), tempCompare1.getHomeegramConditionAttribute().getOperator()));
				} else {
					//hard to cast, child is an layout, therefore search for textview child-child
					TextView removeColor = (TextView) content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
					if (removeColor != null) {
						removeColor.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
					}
				}
			} catch (Exception e) {
				// A failure on one row does not stop the loop, so the remaining rows are still
				// recolored.
				e.printStackTrace();
			}
		}

		//switch between attribute types to fill the condition right
		try {
			HomeegramConditionVirtualObject tempCopyVirtualObject = (HomeegramConditionVirtualObject) v.getTag();
			HomeegramConditionAttribute tempCopy = tempCopyVirtualObject.getHomeegramConditionAttribute();

			//save values in final object, so they can be used if old data are already present
			homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setOperator(tempCopy.getOperator());
			homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(tempCopy.getValue());
			// Each new value pick resets the check moment to 1 before the check-moment layout is
			// rebuilt below.
			homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setCheckMoment(1);

			int type = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getAttributeType();
			int attributeID = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getAttributeID();
			Attribute tempAttributeGlobal = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
			// If no attribute exists for attributeID, getNodeID throws here and the catch below
			// skips building both the value and check-moment layouts.
			Node tempNodeGlobal = APILocalData.getAPILocalDataReference(getContext()).getNode(tempAttributeGlobal.getNodeID());


			/**
			 * set the value layout and the check moment layout (if null: attribute is not set properly)
			 */
			if (tempNodeGlobal != null && tempAttributeGlobal != null) {

				// Type 23 gets the color picker, types 243 and 246 get no value layout, and all
				// other types get the slider. All of them still get the check-moment layout.
				if (type == 23) {
					//color picking
					setConditionAttributesChooseColorLayout(tempAttributeGlobal.getDeepValueCopy(), tempNodeGlobal);
				} else if (type != 243 && type != 246) {
					//types 243 and 246 get no value layout
					setConditionAttributesWithSliderSetContent(tempAttributeGlobal.getDeepValueCopy(), tempNodeGlobal, true);
				}
				setCheckMomentContent();

			}        //end if tempNodeGlobal != null

		} catch (Exception e) {
			// The commit button check below runs even when filling the condition failed here.
			e.printStackTrace();
		}

		//check visibility of the commit button
		checkCommitButtonVisability(true);

	}


	//removes all condition group attribute values
	public void removeConditionGroupAttributeValues() {
		LinearLayout removeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_attribute_types_content_layout);

		if (removeLayout.getChildCount() > 0) {
			removeLayout.removeAllViews();
		}
	}




	/***********************************************************************************************
	 * --------------------------Condition period of time-----------------------------------------
	 ***********************************************************************************************/


	//click listener for the condition time content
	private View.OnClickListener conditionTimeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onConditionTimeLineClick(v);

		}
	};

	//set the content for selecting the condition time
	private void setConditionTimeSetContent() {

		//remove check attribute layout for save/changed attribute if set
		removeConditionCheckMometnContent();


		//actual trigger time content layout
		LinearLayout contentLayoutCTime = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);


		//build headline to fill part for trigger time
		RelativeLayout headline_layout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView headline_text = (TextView) headline_layout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headline_text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		// This non-null tag is required: onConditionTimeLineClick calls getTag().equals() on every
		// child of this layout.
		headline_layout.setTag(Integer.valueOf(-101));
		contentLayoutCTime.addView(headline_layout);

		//time options: once, daily, weekly, time intervall

		//relative layout
		RelativeLayout relativeLayout2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt2 = (TextView) relativeLayout2.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt2.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ONCE));

		//add to layout
		contentLayoutCTime.addView(relativeLayout2);
		//set tag (necessary for later click listener)
		relativeLayout2.setTag("triggerTimeOneTime");
		//set on click listener
		relativeLayout2.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout4 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt4 = (TextView) relativeLayout4.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt4.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_DAILY));

		//add to layout
		contentLayoutCTime.addView(relativeLayout4);
		//set tag (necessary for later click listener)
		relativeLayout4.setTag("conditionTimeDaily");
		//set on click listener
		relativeLayout4.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout5 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt5 = (TextView) relativeLayout5.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt5.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WEEKLY));


		//add to layout
		contentLayoutCTime.addView(relativeLayout5);
		//set tag (necessary for later click listener)
		relativeLayout5.setTag("triggerTimeWeekly");
		//set on click listener
		relativeLayout5.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout3 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt3 = (TextView) relativeLayout3.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt3.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_EXPERTINTERVAL));


		//set tag (necessary for later click listener)
		relativeLayout3.setTag("intervall");
		//add to layout
		contentLayoutCTime.addView(relativeLayout3);
		//set on click listener
		relativeLayout3.setOnClickListener(conditionTimeListener);

	}


	//on click listener for condition time
	private void onConditionTimeLineClick(View clickedView) {

		//check visability parameters of the commit bubble
		checkCommitButtonVisability(false);

		//visual change of the clicked line
		((TextView) clickedView.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));


		//remove color chaging in condition parts
		LinearLayout content_layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);

		for (int i = 0; i < content_layout.getChildCount(); i++) {
			// There is no try here, so every child must carry a non-null tag. The header uses
			// -101, which never equals a String tag, so it always reaches the null check below.
			if (!content_layout.getChildAt(i).getTag().equals(clickedView.getTag())) {
				TextView removeColor = (TextView) content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				if (removeColor != null) {
					removeColor.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
				}
			}
		}


		//set content depending on the selected schedule type
		if (clickedView.getTag().equals("intervall")) {
			//interval content
			removeLayoutTimeConditionIntervall();

			//remove matching content for other layouts (if changed time layout)
			removeSpecialDateLayout();
			// Switching to interval clears every other time layout first, so only one schedule
			// type is shown at a time.
			removeLayoutCondtionTimeWeekly();
			removeLayoutConditionTimeDayTimeStart();
			removeConditionCheckMometnContent();

			//set intervall parts
			setLayoutTimeConditionIntervall();

		} else if (clickedView.getTag().equals("triggerTimeOneTime")) {
			removeLayoutCondtionTimeWeekly();
			removeLayoutConditionTimeDayTimeStart();
			//remove matching content for other layouts (if changed time layout)
			removeConditionCheckMometnContent();

			//remove intervall parts (special date)
			LinearLayout checkValuesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_content_layout);
			if (checkValuesLayout.getChildCount() > 0) {
				//clear rule, as it would otherwise interfere with the rule for the interval
				rrule = new RRule();
				removeLayoutTimeConditionIntervall();
			}

			// The special-date layout is always rebuilt, even when "once" was already selected.
			removeSpecialDateLayout();

			//set "once" content (special date)
			setLayoutTimeConditionSpecialDate();

		} else if (clickedView.getTag().equals("triggerTimeWeekly")) {
			//remove content from final weekly
			removeLayoutCondtionTimeWeekly();

			//remove matching content for other layouts (if changed time layout)
			removeLayoutTimeConditionIntervall();
			removeLayoutConditionTimeDayTimeStart();
			removeSpecialDateLayout();
			removeConditionCheckMometnContent();

			//set weekly layout
			setLayoutConditionTimeWeekly(true);

		} else if (clickedView.getTag().equals("conditionTimeDaily")) {
			//remove content from final weekly
			removeLayoutCondtionTimeWeekly();

			//remove matching content for other layouts (if changed time layout)
			removeLayoutTimeConditionIntervall();
			removeLayoutConditionTimeDayTimeStart();
			removeSpecialDateLayout();
			removeConditionCheckMometnContent();

			//create daily intervall
			rrule = new RRule();
			rrule.setFreq(Frequency.DAILY);
			rrule.setInterval(1);

			// The interval text is built from the day unit and the counts 1 and 0 for the daily
			// choice.
			textBottom.setConditionTypeOfInterval(getResources().getString(R.string.CALENDAR_DAY));
			textBottom.createConditionIntervallText(getActivity(), 1, 0);

			//set day time start layout
			setLayoutConditionTimeDayTimeStart(false);

		}


	}


	//removes the content in the layout for selection the condition time
	private void removeConditionTimeContent() {

		LinearLayout removeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);

		// This only clears the rows; the header is re-added by the caller that rebuilds the list.
		if (removeLayout.getChildCount() > 0) {
			removeLayout.removeAllViews();
		}

		//delete layout for condition time intervall (if set, else these commands will not do a thing)
		removeLayoutTimeConditionIntervall();
		// Only the interval and special-date layouts are cleared here. The weekly and day-start
		// layouts are left as they are.
		removeSpecialDateLayout();
	}


	//function for setting old/actual data for condition time
	private void setConditionTimeSetContentFromRRule(String timeIdentifier) {

		//create new object for conditions
		homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
		// A fresh object with an empty time condition replaces any previous condition, and the old
		// time rows are cleared after it. Without that clearing, a rebuild would append a second
		// set of rows.
		homeegramConditionVirtualFinalObject.setHomeegramConditionTime(new HomeegramConditionTime());

		//remove any possible canged or present date (for smooth switching)
		removeConditionTimeContent();

		//actual trigger time content layout
		LinearLayout contentLayoutCTime = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_content_layout);


		//build headline to fill part for trigger time
		RelativeLayout headline_layout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView headline_text = (TextView) headline_layout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headline_text.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		headline_layout.setTag(Integer.valueOf(-101));
		contentLayoutCTime.addView(headline_layout);

		//time options: once, daily, weekly, time intervall

		//relative layout
		RelativeLayout relativeLayout2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt2 = (TextView) relativeLayout2.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt2.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ONCE));

		//check for matching content
		if (timeIdentifier.equals("triggerTimeOneTime")) {          //for this one
			// Only the row whose tag equals timeIdentifier is highlighted. An identifier matching
			// none of the four tags leaves every row black, and a null identifier throws here.
			txt2.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		contentLayoutCTime.addView(relativeLayout2);
		//set tag (necessary for later click listener)
		relativeLayout2.setTag("triggerTimeOneTime");
		//set on click listener
		relativeLayout2.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout4 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt4 = (TextView) relativeLayout4.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt4.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_DAILY));

		//check for matching content
		if (timeIdentifier.equals("conditionTimeDaily")) {          //for this one
			txt4.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		contentLayoutCTime.addView(relativeLayout4);
		//set tag (necessary for later click listener)
		relativeLayout4.setTag("conditionTimeDaily");
		//set on click listener
		relativeLayout4.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout5 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt5 = (TextView) relativeLayout5.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt5.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WEEKLY));

		//check for matching content
		if (timeIdentifier.equals("triggerTimeWeekly")) {          //for this one
			txt5.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		contentLayoutCTime.addView(relativeLayout5);
		//set tag (necessary for later click listener)
		relativeLayout5.setTag("triggerTimeWeekly");
		//set on click listener
		relativeLayout5.setOnClickListener(conditionTimeListener);


		//relative layout
		RelativeLayout relativeLayout3 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

		TextView txt3 = (TextView) relativeLayout3.findViewById(R.id.list_row_trigger_condition_action_name_text);
		txt3.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_EXPERTINTERVAL));

		//check for matching content
		if (timeIdentifier.equals("intervall")) {          //for this one
			txt3.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//add to layout
		relativeLayout3.setTag("intervall");
		// The tags set on these rows must stay identical to the literals checked in
		// onConditionTimeLineClick; otherwise a click matches no branch and nothing is built.
		contentLayoutCTime.addView(relativeLayout3);
		//set on click listener
		relativeLayout3.setOnClickListener(conditionTimeListener);

	}


}
