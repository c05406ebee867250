package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Builds the action-group sections one after another: mode, then value or copy source, then delay.
 * Each section is filled from the choice made in the one before it.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

	private View rootView;
	private LayoutInflater inflater;

	private Attribute attribute;
	private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
	private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
	private boolean isUpdate;

	/**
	 * Which mode lines appear depends on the attribute. Set and Copy are always offered, Toggle
	 * only when the attribute can toggle, and Increment and Decrement only when it can step.
	 */
	private void setActionGroupChooseModeContent() {
		LinearLayout actionGroupChooseModeContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);

		// Clearing first lets this run again without duplicating lines.
		if (actionGroupChooseModeContentLayout.getChildCount() > 0) {
			actionGroupChooseModeContentLayout.removeAllViews();
		}

		// Add headline for the "choose mode" section
		RelativeLayout modeHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView modeHeaderNameText = (TextView) modeHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		modeHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));
		// The Integer tag marks the header and keeps it apart from the String tags of the mode
		// lines.
		modeHeader.setTag(-107);
		actionGroupChooseModeContentLayout.addView(modeHeader);

		// Add line for "Set Value"
		RelativeLayout modeSetValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView modeSetValueNameText = (TextView) modeSetValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
		modeSetValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
		// The click handler dispatches on these exact tag strings, so renaming one here means
		// changing the matching branch too.
		modeSetValue.setTag("setValue");
		modeSetValue.setOnClickListener(actionGroupChooseModeListener);
		actionGroupChooseModeContentLayout.addView(modeSetValue);

		// Add line for "Copy Value"
		RelativeLayout modeCopyValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView modeCopyValueNameText = (TextView) modeCopyValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
		modeCopyValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_EDIT_COPY));
		modeCopyValue.setTag("copyValue");
		modeCopyValue.setOnClickListener(actionGroupChooseModeListener);
		actionGroupChooseModeContentLayout.addView(modeCopyValue);

		if (attribute.isCanToggle()) {
			// Add line for "Toggle" ("Switch")
			RelativeLayout modeToggleValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView modeToggleValueNameText = (TextView) modeToggleValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
			modeToggleValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_TOGGLE));
			modeToggleValue.setTag("toggleValue");
			modeToggleValue.setOnClickListener(actionGroupChooseModeListener);
			actionGroupChooseModeContentLayout.addView(modeToggleValue);
		}

		if (attribute.isCanStep()) {
			// Add line for "Increment" ("+")
			RelativeLayout modeStep = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView modeStepNameText = (TextView) modeStep.findViewById(R.id.list_row_trigger_condition_action_name_text);
			modeStepNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT));
			modeStep.setTag("incrementValue");
			modeStep.setOnClickListener(actionGroupChooseModeListener);
			actionGroupChooseModeContentLayout.addView(modeStep);

			// Add line for "Decrement" ("-")
			RelativeLayout modeDecrementValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView modeDecrementValueNameText = (TextView) modeDecrementValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
			modeDecrementValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT));
			modeDecrementValue.setTag("decrementValue");
			modeDecrementValue.setOnClickListener(actionGroupChooseModeListener);
			actionGroupChooseModeContentLayout.addView(modeDecrementValue);
		}
		smoothScrollToBottom(actionGroupChooseModeContentLayout);
	}

	private View.OnClickListener actionGroupChooseModeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onActionGroupChooseModeLineClick(v);
		}
	};

	private void onActionGroupChooseModeLineClick(View view) {
		// Remove all following layouts
		removeActionGroupAttributeValuesContent();
		removeActionGroupAttributeCopyNodeContent();
		removeActionGroupChooseBehaviourContent();
		removeActionGroupDelayContent();
		removeActionGroupDelaySecondsLayout();

		LinearLayout actionGroupChooseModeContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);
		// Highlight the clicked line and reset the text color of all other lines
		for (int i = 0; i < actionGroupChooseModeContentLayout.getChildCount(); i++) {
			try {
				TextView triggerConditionOrActionText = (TextView) actionGroupChooseModeContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				// Header rows use a different text id, so the lookup gives null for them and they
				// are left uncoloured.
				if (triggerConditionOrActionText != null) {
					if (actionGroupChooseModeContentLayout.getChildAt(i).getTag() == view.getTag()) {
						triggerConditionOrActionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
					} else {
						triggerConditionOrActionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Continue with the chosen mode
		if ("setValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeValuesSetContent(1);
		} else if ("copyValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeCopyNodesContent(2);
		} else if ("toggleValue".equalsIgnoreCase((String) view.getTag())) {
			// Toggle needs no value, so the command is stored here and the flow goes straight to
			// the delay.
			homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(3);
			setGroupDelayContentLayout();
		} else if ("incrementValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeValuesSetContent(4);
		} else if ("decrementValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeValuesSetContent(5);
		}
	}

	/**
	 * Clears this section together with the value and copy sections below it. The behaviour and
	 * delay sections are not touched.
	 */
	private void removeActionGroupChooseModeContent() {
		try {
			LinearLayout actionGroupChooseModeContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);
			if (actionGroupChooseModeContentLayout.getChildCount() > 0) {
				actionGroupChooseModeContentLayout.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		removeActionGroupAttributeValuesContent();
		removeActionGroupAttributeCopyNodeContent();
	}

	/**
	 * Set the layout which contains the different set values for this type of attribute
	 *
	 * @param command which kind of command we have in the current homeegram action group
	 */
	private void setActionGroupAttributeValuesSetContent(int command) {
		// Increment and decrement reuse this value list with their own command numbers.
		LinearLayout actionGroupSetValuesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

		if (actionGroupSetValuesLayout.getChildCount() > 0) {
			actionGroupSetValuesLayout.removeAllViews();
		}

		ArrayList<HomeegramActionVirtualObject> actionGroupValueObjects;
		int attributeType = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeType();

		actionGroupValueObjects = HelperFunctionsForHomeegrams.getActionGroupAttributeValuesFromOneAttributeType(attributeType, homeegramActionVirtualFinalObject.getHomeegramActionGroup().getGroupID(), getContext(), attribute);
		// The command is stored before the list is built because the value click handler reads it
		// back later.
		homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(command);
		// A list is shown only for more than one value. With zero or one value, the attribute is
		// edited with a slider or a colour layout instead.
		if (actionGroupValueObjects.size() > 1) {

			ArrayList<View> actionGroupValueViews = new ArrayList<>();
			// Add headline for the "Set Value" section
			RelativeLayout modeHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
			TextView modeHeaderNameText = (TextView) modeHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
			modeHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
			modeHeader.setTag(-107);
			actionGroupSetValuesLayout.addView(modeHeader);

			// Each line carries its value object as its tag, and the click handler compares those
			// tags.
			for (HomeegramActionVirtualObject actionGroupValue : actionGroupValueObjects) {
				RelativeLayout triggerConditionOrActionWithoutIcon = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
				TextView triggerConditionOrActionText = (TextView) triggerConditionOrActionWithoutIcon.findViewById(R.id.list_row_trigger_condition_action_name_text);
				triggerConditionOrActionText.setText(Functions.decodeUTF(actionGroupValue.getActionText()));

				triggerConditionOrActionWithoutIcon.setTag(actionGroupValue);
				triggerConditionOrActionWithoutIcon.setOnClickListener(actionGroupAttributeValueListener);
				actionGroupValueViews.add(triggerConditionOrActionWithoutIcon);
			}
			try {
				if (actionGroupValueViews.size() > 1) {
					// Lines are sorted case-insensitively by their shown text, for example "off"
					// before "On". The header was added to the layout earlier, so it stays first.
					Collections.sort(actionGroupValueViews, new Comparator<View>() {
						@Override
						public int compare(View v1, View v2) {
							return ((TextView) v1.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString().compareToIgnoreCase(((TextView) v2.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString());
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Iterator i = actionGroupValueViews.iterator();
			while (i.hasNext()) {
				View actionGroupValueView = (View) i.next();
				actionGroupSetValuesLayout.addView(actionGroupValueView);
			}

			smoothScrollToBottom(actionGroupSetValuesLayout);
		} else {
			// These attribute types get the slider. Any other type with one or no value adds
			// nothing to the section.
			if (attributeType == 2 || attributeType == 6 ||
					attributeType == 113 || attributeType == 42 ||
					attributeType == 15 || attributeType == 206) {
				// A new action starts from the first offered value, and an update keeps the value
				// of the action being edited. If no values were offered, get(0) throws here.
				if (!isUpdate) {
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(actionGroupValueObjects.get(0).getHomeegramActionGroup().getValue());
				} else {
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(triggerConditonActionVirtualElement.getHomeegramActionGroup().getValue());
				}
				setActionGroupAttributesWithSliderSetContent(homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeType(), command);
			} else if (attributeType == 23) {
				// On update the colour value already stored on the action is kept unchanged.
				if (!isUpdate) {
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(actionGroupValueObjects.get(0).getHomeegramActionGroup().getValue());
				}
				setActionGroupAttributeColorLayout(homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeType());
			}
		}
	}

	private View.OnClickListener actionGroupAttributeValueListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onActionGroupAttributeValueLineClick(v);
		}
	};

	private void onActionGroupAttributeValueLineClick(View view) {
		// Highlight the clicked line
		TextView modeTextView = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
		modeTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
		LinearLayout actionGroupSetValueContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

		// Unmark all other lines
		for (int i = 1; i < actionGroupSetValueContentLayout.getChildCount(); i++) {
			try {
				// Check if it is the clicked attribute value line
				if (((HomeegramActionVirtualObject) actionGroupSetValueContentLayout.getChildAt(i).getTag()).getHomeegramActionGroup().getAttributeType() == ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionGroup().getAttributeType()
						&& ((HomeegramActionVirtualObject) actionGroupSetValueContentLayout.getChildAt(i).getTag()).getHomeegramActionGroup().getValue() == ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionGroup().getValue()) {
					// Only the line matching the clicked one by attribute type and value gets
					// here. Its highlight set above is kept, and only then are the value and the
					// delay section applied.
					float value = ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionGroup().getValue();
					// Set the final value for this Homeegram action object and continue with the delay
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(value);
					int command = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();
					// Reads back the command that setActionGroupAttributeValuesSetContent stored
					// before building this list, so the summary text matches the chosen mode.
					HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
					setGroupDelayContentLayout();
				} else {
					TextView triggerConditionOrActionText = (TextView) actionGroupSetValueContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
					if (triggerConditionOrActionText != null) {
						triggerConditionOrActionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
					}
				}
			} catch (Exception e) {
				Log.e("SetActionAttribute", e.getMessage());
			}
		}
	}

	/**
	 * Set slider for the attribute if its value range is wider than 10
	 *
	 * @param attributeType the node attribute type which will be represent by this view and get the value
	 * @param command       the command for this node
	 */
	private void setActionGroupAttributesWithSliderSetContent(int attributeType, int command) {
		// The slider is built only when the range is wider than 10. For example, min 0 and max 100
		// gives a slider, but min 0 and max 10 does not, and then the section is left as it was.
		if (HelperFunctionsForHomeegrams.getAttributeTypeMax(getContext(), attributeType)
				- HelperFunctionsForHomeegrams.getAttributeTypeMin(getContext(), attributeType) > 10) {

			LinearLayout actionGroupSetValuesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

			// Clears the value list so the slider section replaces it instead of being appended
			// below it.
			if (actionGroupSetValuesLayout.getChildCount() > 0) {
				actionGroupSetValuesLayout.removeAllViews();
			}

			// Add headline for the "Set Value" section
			RelativeLayout modeHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
			TextView modeHeaderNameText = (TextView) modeHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
			modeHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
			modeHeader.setTag(-107);
			actionGroupSetValuesLayout.addView(modeHeader);

			// Add slider for the selected attribute
			RelativeLayout actionLineForSlider = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_slider, null);
			// Only this one line goes into the section. Building the slider and wiring its value
			// is left to setActionGroupAttributeSliderLayout.
			CustomEditText targetValueEditText = (CustomEditText) actionLineForSlider.findViewById(R.id.list_row_trigger_condition_action_slider_target_text);
			targetValueEditText.setStyle(3);
			setActionGroupAttributeSliderLayout(attributeType, targetValueEditText, getContext(), rootView, actionLineForSlider, command);
			actionGroupSetValuesLayout.addView(actionLineForSlider);

			smoothScrollToBottom(actionGroupSetValuesLayout);
		}
	}

}
