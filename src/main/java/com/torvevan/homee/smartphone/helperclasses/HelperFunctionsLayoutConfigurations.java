/*
 * Builds the settings rows of a device configuration screen, each bound to one Attribute:
 * radio-style check box groups, a slider, a numeric text field, and a list of four colour
 * favourites. Each set method takes a row that is already inflated (or, for the favourites, an
 * empty container), fills its views from the attribute, wires listeners and returns the same
 * layout object. A user's choice is sent by setting a target value on the object returned by
 * attribute.getDeepValueCopy() and passing that object to APICoreCommunication.updateAttribute,
 * together with the simulation-mode flag from AppSettings. The static lastLayoutExpandable and
 * lastLayoutTop fields are shared by the header listeners of every expandable row built here, so
 * opening one row can close the one opened before. The static text ID fields carry string resource
 * IDs from getResId into final locals that the tap listeners capture.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.ColorPickerActivity;
import com.torvevan.homee.smartphone.animation.AnimationConfigurationScreens;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.lang.reflect.Field;

/**
 * Has only static members and is used without an instance. The two package-visible fields below
 * are shared by every expandable row that is currently on screen.
 */
public class HelperFunctionsLayoutConfigurations {
	/**
	 * Expandable area of the row whose header was tapped most recently, across all rows of every
	 * kind. It is null until the first header tap. Each header listener reads it to decide whether
	 * another row must be collapsed, then overwrites it with its own area.
	 */
	static RelativeLayout lastLayoutExpandable = null;
	/**
	 * Header of the row stored in lastLayoutExpandable. It is used only to reach that row's arrow
	 * image, so the arrow can be turned back to the down icon when another row opens.
	 */
	static RelativeLayout lastLayoutTop = null;
	
	/**
	 * Fills a three-option row for the motion-sensitivity attribute type. The options stand for
	 * target values 1, 2 and 3. A target of 0 leaves every box unchecked and shows the value-0
	 * text as the current value. Any other type gets its name and description but no option texts,
	 * no initial check and no update on tap. A null attribute is accepted at every use in this
	 * method.
	 */
	public static RelativeLayout setLayoutConfigurationThreeCheckBoxs(RelativeLayout layout, final Context context, final Attribute attribute, String text, String description){
		
		// Every lookup searches the passed row, so it must be inflated from the three-check-box
		// row layout. If the layout is wrong, findViewById returns null and the first call on that
		// view throws.
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_layout_row_one);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_layout_expandable);
		// Every expandable row layout here uses this same arrow ID, which lets a header listener
		// find the previous row's arrow through lastLayoutTop, whatever kind of row that was.
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final TextView finalRowCurrentValue = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_current_value_text);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		
		RelativeLayout checkBoxOneLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_one_layout);
		RelativeLayout checkBoxTwoLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_two_layout);
		RelativeLayout checkBoxThreeLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_three_layout);
		
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_name_text);
		nameText.setText(text);
		// Selecting the name view lets a long name scroll as a marquee when the layout sets
		// marquee ellipsizing.
		nameText.setSelected(true);
		
		TextView descriptionText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_description_slider);
		descriptionText.setText(description);
		
		final CheckBox checkBoxOne = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_one);
		final TextView checkBoxTextOne = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_text_one);
		
		final CheckBox checkBoxTwo = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_two);
		final TextView checkBoxTextTwo = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_text_two);
		
		final CheckBox checkBoxThree = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_three);
		final TextView checkBoxTextThree = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_text_three);
		
		// Every row is built collapsed; only the header listener below opens it.
		expandableRowLayout.setVisibility(View.GONE);
		
		layoutRowTop.setClickable(true);
		
		// Accordion behaviour across all rows, driven by the two static fields. If no header was
		// tapped yet, or this is the same row as last time, the tap toggles this row and its
		// arrow. For a different row: if this row is closed and the last one is open, this row
		// expands, the last collapses and its arrow turns down. If both are closed, this row only
		// expands. If this row is already open, nothing changes.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					// Example: row A is open and row B is closed; one tap on B expands B,
        					// collapses A and flips both arrows.
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						// Reached when the previous row is already closed, or when this
        						// row is already open; only the first case expands anything.
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				// Stored after every branch, even when the tap changed nothing, so the
        				// next tap on any row compares against this row.
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		// A spinner shows while the attribute waits for its device to wake up; it is hidden for a
		// null attribute and for every other state.
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		// The boxes ignore taps and drop any earlier listener, so the option row behind each box
		// gets the tap and the three boxes behave as one radio group.
		checkBoxOne.setOnClickListener(null);
		checkBoxOne.setClickable(false);
		checkBoxTwo.setOnClickListener(null);
		checkBoxTwo.setClickable(false);
		checkBoxThree.setOnClickListener(null);
		checkBoxThree.setClickable(false);
		
		if(attribute != null){
			// Option texts and the initial check are set only for the motion-sensitivity type.
			if(attribute.getAttributeType() == Defines.CAAttributeTypeMotionSensitivity){
				checkBoxTextOne.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1));
				checkBoxTextTwo.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2));
				checkBoxTextThree.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3));
				
				// A target outside 0 to 3 matches no branch, so the boxes and the current value
				// text keep what the layout already shows.
				if(attribute.getTargetValue() == 0){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_0));
				}
				else if(attribute.getTargetValue() == 1){
					checkBoxOne.setChecked(true);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1));
				}
				else if(attribute.getTargetValue() == 2){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(true);
					checkBoxThree.setChecked(false);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2));
				}
				else if(attribute.getTargetValue() == 3){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(true);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3));
				}
			}
		}
		
		// Tapping an option row checks its box and unchecks the others. Then, for motion
		// sensitivity only, it shows the new value and sends target 1. The check marks change even
		// for another type or a null attribute.
		checkBoxOneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(true);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeMotionSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1));
						
						// The new target is set on the object from getDeepValueCopy, not on
						// attribute, and that object is the one that gets sent.
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(1);
						// The API reference is fetched with the application context when the tap
						// happens. The second argument is the app's simulation-mode flag.
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Same as option one, but it shows the value-2 text and sends target 2.
		checkBoxTwoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(true);
				checkBoxThree.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeMotionSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(2);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Same as option one, but it shows the value-3 text and sends target 3.
		checkBoxThreeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(true);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeMotionSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(3);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Returns the layout it was given, now filled and wired.
		return layout;
	}
	
	/**
	 * Four-option row for the tamper-sensitivity type. Unlike the three-option row, the options
	 * map to targets 0, 1, 2 and 3 in order, so every target in that range checks a box and 0
	 * checks the first one. Other types get the name and description only, and nothing is sent on
	 * tap. A null attribute is accepted.
	 */
	public static RelativeLayout setLayoutConfigurationFourCheckBoxs(RelativeLayout layout, final Context context, final Attribute attribute, String text, String description){
		
		// Uses the four-check-box layout IDs, so the row must be inflated from that layout.
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_layout_row_one);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_layout_expandable);
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final TextView finalRowCurrentValue = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_current_value_text);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		
		RelativeLayout checkBoxOneLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_one_layout);
		RelativeLayout checkBoxTwoLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_two_layout);
		RelativeLayout checkBoxThreeLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_three_layout);
		RelativeLayout checkBoxFourLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_four_layout);
	
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_name_text);
		nameText.setText(text);
		nameText.setSelected(true);
		
		TextView descriptionText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_description_slider);
		descriptionText.setText(description);
		
		final CheckBox checkBoxOne = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_one);
		final TextView checkBoxTextOne = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_one);
		
		final CheckBox checkBoxTwo = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_two);
		final TextView checkBoxTextTwo = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_two);
		
		final CheckBox checkBoxThree = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_three);
		final TextView checkBoxTextThree = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_three);
		
		final CheckBox checkBoxFour = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_four);
		final TextView checkBoxTextFour = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_four);
		
		// Built collapsed, like every other expandable row.
		expandableRowLayout.setVisibility(View.GONE);
		
		layoutRowTop.setClickable(true);
		
		// Same accordion logic and the same static fields as the three-option row, so opening this
		// row can close a row of any other kind.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		// The spinner shows only while the attribute waits for wake-up.
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		// All four boxes stop taking taps themselves; if one stayed clickable, a direct tap would
		// toggle that box alone without touching the others or sending anything.
		checkBoxOne.setOnClickListener(null);
		checkBoxOne.setClickable(false);
		checkBoxTwo.setOnClickListener(null);
		checkBoxTwo.setClickable(false);
		checkBoxThree.setOnClickListener(null);
		checkBoxThree.setClickable(false);
		checkBoxFour.setOnClickListener(null);
		checkBoxFour.setClickable(false);
		
		
		
		if(attribute != null){
			// Labels and the initial check are applied only for the tamper type.
			if(attribute.getAttributeType() == Defines.CAAttributeTypeTamperSensitivity){
				checkBoxTextOne.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0));
				checkBoxTextTwo.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1));
				checkBoxTextThree.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2));
				checkBoxTextFour.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3));
				
				// Example: target 2 checks the third box and shows the value-2 text. A target
				// outside 0 to 3 leaves all four boxes as laid out.
				if(attribute.getTargetValue() == 0){
					checkBoxOne.setChecked(true);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					checkBoxFour.setChecked(false);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0));
				}
				else if(attribute.getTargetValue() == 1){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(true);
					checkBoxThree.setChecked(false);
					checkBoxFour.setChecked(false);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1));
				}
				else if(attribute.getTargetValue() == 2){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(true);
					checkBoxFour.setChecked(false);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2));
				}
				else if(attribute.getTargetValue() == 3){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					checkBoxFour.setChecked(true);
					finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3));
				}
			}
		}
		
		// Option one sends target 0 for the tamper type; the other three option rows send 1, 2 and
		// 3.
		checkBoxOneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(true);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(false);
				checkBoxFour.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeTamperSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0));
						
						// The target goes on the object from getDeepValueCopy; attribute itself is
						// not given a new target here.
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(0);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Second option: checks only the second box and sends target 1.
		checkBoxTwoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(true);
				checkBoxThree.setChecked(false);
				checkBoxFour.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeTamperSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(1);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Third option: checks only the third box and sends target 2.
		checkBoxThreeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(true);
				checkBoxFour.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeTamperSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(2);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Fourth option: checks only the fourth box and sends target 3.
		checkBoxFourLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(false);
				checkBoxFour.setChecked(true);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeTamperSensitivity){
						finalRowCurrentValue.setText(context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(3);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Returns the same layout that was passed in.
		return layout;
	}
	
	/**
	 * Four-option row for the open-window-detection-sensibility type, labelled from the passed
	 * values. Each value is rounded to a whole number and appended to a string resource name,
	 * which getResId turns into an ID. The options still send targets 0 to 3 by position; the
	 * passed floats only choose the labels. attribute must not be null here, because its type is
	 * read at the label lookup before any null check.
	 */
	public static RelativeLayout setLayoutConfigurationFourCheckBoxsWithValues(RelativeLayout layout, final Context context, final Attribute attribute, String text, String description, float checkBoxOneValue, float checkBoxTwoValue, float checkBoxThreeValue, float checkBoxFourValue){
		
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_layout_row_one);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_layout_expandable);
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final TextView finalRowCurrentValue = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_current_value_text);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		
		RelativeLayout checkBoxOneLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_one_layout);
		RelativeLayout checkBoxTwoLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_two_layout);
		RelativeLayout checkBoxThreeLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_three_layout);
		RelativeLayout checkBoxFourLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_four_layout);
	
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_name_text);
		nameText.setText(text);
		nameText.setSelected(true);
		
		TextView descriptionText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_description_slider);
		descriptionText.setText(description);
		
		final CheckBox checkBoxOne = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_one);
		final TextView checkBoxTextOne = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_one);
		
		final CheckBox checkBoxTwo = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_two);
		final TextView checkBoxTextTwo = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_two);
		
		final CheckBox checkBoxThree = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_three);
		final TextView checkBoxTextThree = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_three);
		
		final CheckBox checkBoxFour = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_four);
		final TextView checkBoxTextFour = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_four_check_box_check_box_text_four);
		
		// Starts collapsed until its header is tapped.
		expandableRowLayout.setVisibility(View.GONE);
		
		layoutRowTop.setClickable(true);
		
		// Shares the accordion state with every other row built by this class.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		// Only the option rows below take taps, which keeps the four boxes mutually exclusive.
		checkBoxOne.setOnClickListener(null);
		checkBoxOne.setClickable(false);
		checkBoxTwo.setOnClickListener(null);
		checkBoxTwo.setClickable(false);
		checkBoxThree.setOnClickListener(null);
		checkBoxThree.setClickable(false);
		checkBoxFour.setOnClickListener(null);
		checkBoxFour.setClickable(false);
		
		// Example: checkBoxOneValue 2.0f rounds to 2, so the looked-up name ends in _VALUE_2. A
		// name with no matching field gives -1. For any other type the static IDs keep the values
		// an earlier call stored.
		if(attribute.getAttributeType() == Defines.CAAttributeTypeOpenWindowDetectionSensibility){
			textOneID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_" + Math.round(checkBoxOneValue), R.string.class);
			textTwoID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_" + Math.round(checkBoxTwoValue), R.string.class);
			textThreeID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_" + Math.round(checkBoxThreeValue), R.string.class);
			textFourID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_" + Math.round(checkBoxFourValue), R.string.class);
		}
		// These locals shadow the static fields from here on, so every later use of these names in
		// this method, listeners included, reads the local value.
		final int textOneID = HelperFunctionsLayoutConfigurations.textOneID, textTwoID = HelperFunctionsLayoutConfigurations.textTwoID, textThreeID = HelperFunctionsLayoutConfigurations.textThreeID, textFourID = HelperFunctionsLayoutConfigurations.textFourID;
		
		if(attribute != null){
			if(attribute.getAttributeType() == Defines.CAAttributeTypeOpenWindowDetectionSensibility){
				// setText with an int looks it up as a string resource, so each ID must name a
				// string; a -1 from a failed lookup makes it throw Resources.NotFoundException.
				checkBoxTextOne.setText(textOneID);
				checkBoxTextTwo.setText(textTwoID);
				checkBoxTextThree.setText(textThreeID);
				checkBoxTextFour.setText(textFourID);
				
				// Matching is by position: target 0 checks the first box whatever checkBoxOneValue
				// is, and the current value shows the first label.
				if(attribute.getTargetValue() == 0){
					checkBoxOne.setChecked(true);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					checkBoxFour.setChecked(false);
					finalRowCurrentValue.setText(textOneID);
				}
				else if(attribute.getTargetValue() == 1){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(true);
					checkBoxThree.setChecked(false);
					checkBoxFour.setChecked(false);
					finalRowCurrentValue.setText(textTwoID);
				}
				else if(attribute.getTargetValue() == 2){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(true);
					checkBoxFour.setChecked(false);
					finalRowCurrentValue.setText(textThreeID);
				}
				else if(attribute.getTargetValue() == 3){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					checkBoxFour.setChecked(true);
					finalRowCurrentValue.setText(textFourID);
				}
			}
		}
		
		// Option one shows the first label and sends target 0. The other options send 1, 2 and 3
		// by position, never the passed float values.
		checkBoxOneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(true);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(false);
				checkBoxFour.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeOpenWindowDetectionSensibility){
						finalRowCurrentValue.setText(textOneID);
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(0);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Second position: shows the second label and sends target 1.
		checkBoxTwoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(true);
				checkBoxThree.setChecked(false);
				checkBoxFour.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeOpenWindowDetectionSensibility){
						finalRowCurrentValue.setText(textTwoID);
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(1);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Third position: shows the third label and sends target 2.
		checkBoxThreeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(true);
				checkBoxFour.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeOpenWindowDetectionSensibility){
						finalRowCurrentValue.setText(textThreeID);
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(2);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Fourth position: shows the fourth label and sends target 3.
		checkBoxFourLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(false);
				checkBoxFour.setChecked(true);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeOpenWindowDetectionSensibility){
						finalRowCurrentValue.setText(textFourID);
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(3);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Returns the passed layout.
		return layout;
	}
	
	/**
	 * Shared by all the configuration methods, and each call overwrites them. The methods copy
	 * them into locals of the same name when the row is built, so a tap uses the values stored
	 * for its own row.
	 */
	public static int textOneID, textTwoID, textThreeID, textFourID;
	
	/**
	 * Resolves a resource ID by field name through reflection on a generated resource class such
	 * as R.string, where each ID is a static int field. Because the field is static, the object
	 * passed to getInt is ignored, so passing the Field itself works. Any failure prints the stack
	 * trace and returns -1, so callers get -1 instead of an exception.
	 */
	public static int getResId(String resourceName, Class<?> c) {
        try {
            // getDeclaredField looks only at fields declared by c itself and matches the name
            // exactly, including case.
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } 
	}
	
	/**
	 * Three-option row for the HVAC-mode type, labelled and valued by the passed floats. Unlike
	 * the four-option version, each option sends its own passed value as the target, and the
	 * initial check comes from comparing the target with those values. The labels are read through
	 * context.getString from IDs found by rounded name.
	 */
	public static RelativeLayout setLayoutConfigurationThreeCheckBoxsWithValues(RelativeLayout layout, final Context context, final Attribute attribute, String text, String description, float checkBoxOneValue, float checkBoxTwoValue, float checkBoxThreeValue){
		
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_layout_row_one);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_layout_expandable);
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final TextView finalRowCurrentValue = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_current_value_text);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		
		RelativeLayout checkBoxOneLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_one_layout);
		RelativeLayout checkBoxTwoLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_two_layout);
		RelativeLayout checkBoxThreeLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_three_layout);
		
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_name_text);
		nameText.setText(text);
		nameText.setSelected(true);
		
		TextView descriptionText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_description_slider);
		// Hidden rather than filled, unlike the other check box rows.
		descriptionText.setVisibility(View.GONE);
		
		final CheckBox checkBoxOne = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_one);
		final TextView checkBoxTextOne = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_text_one);
		
		final CheckBox checkBoxTwo = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_two);
		final TextView checkBoxTextTwo = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_text_two);
		
		final CheckBox checkBoxThree = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_three);
		final TextView checkBoxTextThree = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_three_check_box_check_box_text_three);
		
		// Collapsed at build time, like the other rows.
		expandableRowLayout.setVisibility(View.GONE);
		
		layoutRowTop.setClickable(true);
		
		// Same accordion handler as the other rows, sharing lastLayoutExpandable and
		// lastLayoutTop.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		// The boxes are display-only; selection runs through the option rows.
		checkBoxOne.setOnClickListener(null);
		checkBoxOne.setClickable(false);
		checkBoxTwo.setOnClickListener(null);
		checkBoxTwo.setClickable(false);
		checkBoxThree.setOnClickListener(null);
		checkBoxThree.setClickable(false);
		
		// The IDs are looked up for every attribute type, not only HVAC mode. Example:
		// checkBoxTwoValue 3.0f gives the name ATTRIBUTE_HVACMODE_VALUE_3.
		textOneID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_" + Math.round(checkBoxOneValue), R.string.class);
		textTwoID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_" + Math.round(checkBoxTwoValue), R.string.class);
		textThreeID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_" + Math.round(checkBoxThreeValue), R.string.class);
		// From here on the names refer to final locals holding this row's IDs, and the listeners
		// capture those locals.
		final int textOneID = HelperFunctionsLayoutConfigurations.textOneID, textTwoID = HelperFunctionsLayoutConfigurations.textTwoID, textThreeID = HelperFunctionsLayoutConfigurations.textThreeID;
		
		if(attribute != null){
			if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
				// getString with a -1 ID from a failed lookup throws Resources.NotFoundException,
				// so each rounded value needs a matching string resource.
				checkBoxTextOne.setText(context.getString(textOneID));
				checkBoxTextTwo.setText(context.getString(textTwoID));
				checkBoxTextThree.setText(context.getString(textThreeID));
				
				// Uses exact float comparison. The first passed value equal to the target wins, so
				// if two values are equal the earlier box is checked. A target that matches none
				// leaves the boxes and the current text as laid out.
				if(attribute.getTargetValue() == checkBoxOneValue){
					checkBoxOne.setChecked(true);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(false);
					finalRowCurrentValue.setText(context.getString(textOneID));
				}
				else if(attribute.getTargetValue() == checkBoxTwoValue){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(true);
					checkBoxThree.setChecked(false);
					finalRowCurrentValue.setText(context.getString(textTwoID));
				}
				else if(attribute.getTargetValue() == checkBoxThreeValue){
					checkBoxOne.setChecked(false);
					checkBoxTwo.setChecked(false);
					checkBoxThree.setChecked(true);
					finalRowCurrentValue.setText(context.getString(textThreeID));
				}
			}
		}
		
		// Sends checkBoxOneValue itself, unrounded, as the new target. The label shown comes from
		// the ID found by rounded name when the row was built.
		checkBoxOneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(true);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
						finalRowCurrentValue.setText(context.getString(textOneID));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxOneValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Sends checkBoxTwoValue and shows the second label.
		checkBoxTwoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(true);
				checkBoxThree.setChecked(false);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
						finalRowCurrentValue.setText(context.getString(textTwoID));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxTwoValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Sends checkBoxThreeValue and shows the third label.
		checkBoxThreeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(false);
				checkBoxThree.setChecked(true);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
						finalRowCurrentValue.setText(context.getString(textThreeID));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxThreeValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Returns the passed layout.
		return layout;
	}
	
	/**
	 * Two-option row for three attribute types: HVAC mode, display orientation and display
	 * temperature selection, each labelled differently. HVAC mode labels come from string
	 * resources named after the rounded values. Display orientation shows the rounded numbers
	 * themselves. Temperature selection formats each value through HelperFunctionsForAttributes.
	 * attribute must not be null, since its type and target are read outside the null checks.
	 */
	public static RelativeLayout setLayoutConfigurationTwoCheckBoxsWithValues(RelativeLayout layout, final Context context, final Attribute attribute, String text, String description, float checkBoxOneValue, float checkBoxTwoValue){
		
		// Uses the two-check-box layout IDs; this row has no description view lookup.
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_layout_row_one);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_layout_expandable);
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final TextView finalRowCurrentValue = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_current_value_text);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		
		RelativeLayout checkBoxOneLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_one_layout);
		RelativeLayout checkBoxTwoLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_two_layout);
		
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_name_text);
		nameText.setText(text);
		nameText.setSelected(true);
		
		final CheckBox checkBoxOne = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_one);
		final TextView checkBoxTextOne = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_text_one);
		
		final CheckBox checkBoxTwo = (CheckBox) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_two);
		final TextView checkBoxTextTwo = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_text_two);
		
		// Starts collapsed until its header is tapped.
		expandableRowLayout.setVisibility(View.GONE);
		
		layoutRowTop.setClickable(true);
		
		// Same shared accordion handler as the other expandable rows.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		// Both boxes are display-only, so the option rows decide the selection.
		checkBoxOne.setOnClickListener(null);
		checkBoxOne.setClickable(false);
		checkBoxTwo.setOnClickListener(null);
		checkBoxTwo.setClickable(false);
		
		// For HVAC mode the statics hold string resource IDs. For display orientation they hold
		// the rounded values themselves. For any other type they keep an earlier call's values.
		// Example: orientation values 1.0f and 2.0f store 1 and 2.
		if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
			textOneID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_"+Math.round(checkBoxOneValue), R.string.class);
			textTwoID = HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_" + Math.round(checkBoxTwoValue), R.string.class);
		}
		else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayOrientation){
			textOneID =  Math.round(checkBoxOneValue);
			textTwoID =  Math.round(checkBoxTwoValue);
		}
		// From here these names are final locals, which the listeners capture; for temperature
		// selection they are never read.
		final int textOneID = HelperFunctionsLayoutConfigurations.textOneID, textTwoID = HelperFunctionsLayoutConfigurations.textTwoID;
		
		if(attribute != null){
			if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
				checkBoxTextOne.setText(context.getString(textOneID));
				checkBoxTextTwo.setText(context.getString(textTwoID));
			}
			else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayOrientation){
				// String.valueOf keeps the int from being taken as a resource ID by setText.
				checkBoxTextOne.setText(String.valueOf(textOneID));
				checkBoxTextTwo.setText(String.valueOf(textTwoID));
			}
			else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayTemperatureSelection){
				// Temperature labels are formatted by the attribute helper for each passed value,
				// so they follow the attribute's own formatting.
				checkBoxTextOne.setText(HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(attribute, Float.valueOf(checkBoxOneValue), context));
				checkBoxTextTwo.setText(HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(attribute, Float.valueOf(checkBoxTwoValue), context));
			}
		}
		
		// Runs for any type. Either match shows getAttributeStringValue(attribute) as the current
		// value rather than the option label. A target matching neither value leaves both boxes
		// and the text as laid out.
		if(attribute.getTargetValue() == checkBoxOneValue){
			checkBoxOne.setChecked(true);
			checkBoxTwo.setChecked(false);
			finalRowCurrentValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
		}
		else if(attribute.getTargetValue() == checkBoxTwoValue){
			checkBoxOne.setChecked(false);
			checkBoxTwo.setChecked(true);
			finalRowCurrentValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
		}
		
		// Option one checks its box, then shows and sends checkBoxOneValue in the form that suits
		// the attribute type.
		checkBoxOneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(true);
				checkBoxTwo.setChecked(false);
				
				// Only types 127, 90 and 346 send an update. For any other type a tap changes the
				// check marks but not the current value text.
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
						finalRowCurrentValue.setText(context.getString(textOneID));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxOneValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
					else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayTemperatureSelection){
						finalRowCurrentValue.setText(HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(attribute, Float.valueOf(checkBoxOneValue), context));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxOneValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
					else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayOrientation){
						// Shows the rounded value as digits while sending the unrounded float.
						finalRowCurrentValue.setText(String.valueOf(textOneID));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxOneValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});
		
		// Option two mirrors option one with checkBoxTwoValue.
		checkBoxTwoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBoxOne.setChecked(false);
				checkBoxTwo.setChecked(true);
				
				if(attribute != null){
					if(attribute.getAttributeType() == Defines.CAAttributeTypeHVACMode){
						// Passing the int ID straight to setText loads the same string that
						// getString would.
						finalRowCurrentValue.setText(textTwoID);
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxTwoValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
					else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayTemperatureSelection){
						finalRowCurrentValue.setText(HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(attribute, Float.valueOf(checkBoxTwoValue), context));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxTwoValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
					else if(attribute.getAttributeType() == Defines.CAAttributeTypeDisplayOrientation){
						// Shows the rounded value as digits, like option one.
						finalRowCurrentValue.setText(String.valueOf(textTwoID));
						
						Attribute attributeCopy = attribute.getDeepValueCopy();
						attributeCopy.setTargetValue(checkBoxTwoValue);
						APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
						comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			}
		});


		// Returns the passed layout.
		return layout;
	}


			
	/**
	 * Slider row for a numeric attribute. A SeekBar always starts at 0, so for an attribute with a
	 * nonzero minimum the bar runs from 0 to maximum minus minimum, and valueAdd turns bar
	 * progress back into attribute values for the label and the update. Bounds and target are cut
	 * to whole numbers by int casts. The label follows every change, but the update is sent only
	 * once, when the finger lifts.
	 */
	public static RelativeLayout setLayoutConfigurationOneSeekBar(RelativeLayout layout, final Context context, final Attribute attribute, String text, String description){
		
		// Uses the slider layout IDs; the row must be inflated from that layout.
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_slider_layout_row_one);
		final SeekBar seekbar = (SeekBar) layout.findViewById(R.id.list_row_text_and_expandable_slider_slider);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_slider_layout_expandable);
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final TextView finalRowCurrentValue = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_slider_current_value_text);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_slider_name_text);
		nameText.setText(text);
		nameText.setSelected(true);
		
		TextView descriptionText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_slider_description_slider);
		descriptionText.setText(description);
		
		// Built collapsed like the other rows.
		expandableRowLayout.setVisibility(View.GONE);
		
		layoutRowTop.setClickable(true);
		
		// Same accordion handler, sharing the static state with every other kind of row.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		
		// Offset from bar progress to attribute value. It stays 0 when the minimum is 0 or the
		// attribute is null.
		int add = 0;
		
		if(attribute != null){
			// Example: minimum 5, maximum 30, target 12. The range is 25, add becomes 30 - 25 = 5,
			// the bar maximum is 25 and the progress is 7. Bar progress 7 then shows and sends 7 +
			// 5 = 12.
			if (attribute.getMinimum()!=0){
				int maximumWithMinimum = (int)attribute.getMaximum() - (int) attribute.getMinimum();
				// After the int casts, maximum minus (maximum minus minimum) equals the minimum,
				// so add is the minimum cut to a whole number; minimum 5.7 gives 5.
				add=((int)attribute.getMaximum()- maximumWithMinimum);	
				seekbar.setMax(maximumWithMinimum);
				seekbar.setProgress((int)attribute.getTargetValue() - (int) attribute.getMinimum());
				
				finalRowCurrentValue.setText((int)attribute.getTargetValue() +" " +HelperFunctionsForAttributes.getAttributeUnitString(attribute));
			}
			else{
				// With a zero minimum, bar progress equals the attribute value directly.
				seekbar.setMax((int)attribute.getMaximum());
				seekbar.setProgress((int)attribute.getTargetValue());
				
				finalRowCurrentValue.setText((int)attribute.getTargetValue() +" " +HelperFunctionsForAttributes.getAttributeUnitString(attribute));
			}
			
			
		}
		
		// The spinner is visible while the attribute waits for wake-up and hidden otherwise.
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		
		// Copied into a final local because the anonymous listener can capture only final or
		// effectively final locals, and add is reassigned above.
		final int valueAdd = add;
		
		// Set after setProgress above, so building the row does not trigger onProgressChanged.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// fromUser is not checked, so any later programmatic setProgress also rewrites the
				// label with the offset applied.
				int progressShow = progress + valueAdd;
				
				if(attribute != null){
					finalRowCurrentValue.setText(progressShow +" " +HelperFunctionsForAttributes.getAttributeUnitString(attribute));
				}
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				// The spinner is shown when the drag ends; nothing in this method hides it again.
				progressBar.setVisibility(View.VISIBLE);
				
				// Reads the final position and adds the offset; with offset 5, a position of 20
				// sends 25.
				int progress = seekBar.getProgress()+valueAdd;
				
				if(attribute != null){
					Attribute attributeCopy = attribute.getDeepValueCopy();
					attributeCopy.setTargetValue(progress);
					APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
					comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
				}
				
			}
        });
		
		return layout;
	}
	
	/**
	 * Numeric entry row with two ways to commit. The keyboard's Done action accepts only input
	 * that passes HelperFunctions.isInteger, then clamps it and snaps it to the step. The confirm
	 * button accepts any parseable number, treats a comma as the decimal point, and clamps without
	 * snapping. Both show the spinner and send the value. attribute must not be null, since its
	 * minimum and maximum are read while the row is built.
	 */
	public static RelativeLayout setLayoutConfigurationEditText(RelativeLayout layout, final Context context, final Activity activity, final Attribute attribute, String text, String description){
		
		final RelativeLayout layoutRowTop = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_edittext_layout_row_one);
		final RelativeLayout expandableRowLayout = (RelativeLayout) layout.findViewById(R.id.list_row_text_and_expandable_edittext_layout_expandable);
		final ImageView finalRowImageView = (ImageView) layout.findViewById(R.id.list_row_expand_image);
		final ProgressBar progressBar=(ProgressBar) layout.findViewById(R.id.inProgress);
		final TextView currentValueText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_edittext_current_value_text);
		// Shows the current target before any edit.
		currentValueText.setText(HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(attribute, activity));
		
		// The spinner shows only while the attribute waits for wake-up.
		if(attribute != null && attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp){
			progressBar.setVisibility(View.VISIBLE);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
		// FOCUS_AFTER_DESCENDANTS lets the edit text inside take focus; the expandable layout
		// takes focus only if no child wants it.
		expandableRowLayout.setDescendantFocusability(android.widget.LinearLayout.FOCUS_AFTER_DESCENDANTS);
		
		final Button confirmButton = (Button) layout.findViewById(R.id.configuration_detail_commit_button);
		final TextView unitText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_edittext_unit);
		final CustomEditText editText = (CustomEditText) layout.findViewById(R.id.list_row_text_and_expandable_edittext_edittext);
		editText.setStyle(3);
		
		TextView nameText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_edittext_name_text);
		nameText.setSelected(true);
		nameText.setText(text);
		
		TextView descriptionText = (TextView) layout.findViewById(R.id.list_row_text_and_expandable_edittext_description_edittext);
		descriptionText.setText(description);
		
		expandableRowLayout.setVisibility(View.GONE);
		
		// The hint shows the allowed range as whole numbers; minimum 5.0 and maximum 30.0 give 5 -
		// 30.
		editText.setHint((int) attribute.getMinimum() + " - " + (int) attribute.getMaximum());
		
		unitText.setText(HelperFunctionsForAttributes.getAttributeUnitString(attribute));
		
		editText.requestFocus();
		
		// Handles the keyboard action of the field; only the Done action is acted on.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	
            	// Stays false for every action other than Done, which leaves that action to the
            	// editor's default handling.
            	boolean handled = false;
            	
            	if (actionId == EditorInfo.IME_ACTION_DONE) {
            		// Empty input on Done goes to the else branch, which hides the keyboard and
            		// clears text and focus without sending.
            		if(editText.getText().toString().length() != 0){
            			// Text that fails isInteger is neither sent nor cleared, but the keyboard
            			// is still hidden below.
            			if(HelperFunctions.isInteger(editText.getText().toString())){
            				float toSend = Float.parseFloat(editText.getText().toString());
            				// Clamping happens before the step snap. Example: minimum 0, maximum
            				// 12, input 20 becomes 12 before snapping.
            				if (toSend < attribute.getMinimum() ){ 
            					toSend = attribute.getMinimum() ;
            					
            				}
            				else if (toSend > attribute.getMaximum() ){ 
            					toSend = attribute.getMaximum() ;
            				}
            				
                        	// Snaps to the nearest multiple of the step, used as it is with any
                        	// fraction. Example: step 5 and input 12 gives 12 / 5 = 2.4, which
                        	// rounds to 2, so 10 is sent. Input 13 gives 2.6, rounds to 3, and
                        	// sends 15. A step of 0 skips snapping.
                        	if (attribute.getStepValue()!=0){
                        		float stepValue = attribute.getStepValue();
                        		toSend = stepValue * Math.round((toSend/stepValue));
                        	}
                        	
                        	// The spinner is shown when the value is sent.
                        	progressBar.setVisibility(View.VISIBLE);
            				
            				// The label shows the sent value through the int cast of
            				// Functions.round(toSend, 0), followed by the unit text.
            				currentValueText.setText((int)Functions.round((toSend), 0) + " " +HelperFunctionsForAttributes.getAttributeUnitString(attribute));
            				
            				// The target is set on the object from getDeepValueCopy, and that
            				// object is sent.
            				Attribute attributeCopy = attribute.getDeepValueCopy();
            				attributeCopy.setTargetValue(toSend);
            				APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
            				comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
            			}
            			// After any non-empty Done, whether or not a value was sent, the keyboard
            			// is hidden and the text stays in the field.
            			InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            		}
            		else{
            			InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    					
    					editText.getText().clear();
    					editText.clearFocus();
            		}
                    // Done is always reported as handled, whether or not a value was sent.
                    handled = true;
                }
            	return handled;
            }
        });
		
		// Confirm button path. It uses its own parsing instead of the isInteger check, so decimal
		// input is accepted here.
		confirmButton.setOnClickListener(new Button.OnClickListener(){
			 @Override
			 public void onClick(View v) {
				 // Blank input skips the send, but the keyboard is still hidden and the field
				 // cleared below.
				 if (!TextUtils.isEmpty(editText.getText().toString())) {
					 String text = editText.getText().toString();
					 // Accepts a comma as the decimal separator: 21,5 becomes 21.5 before parsing.
					 if (text.contains(",")){
						 text = text.replace(",", ".");
					 }
					 
					 float toSend;
					 try {
						 toSend = Float.parseFloat(text);
					 } catch (NumberFormatException e) {
						 // Unparseable text returns at once, so the keyboard stays up and the text
						 // stays in the field.
						 return;
					 }
					 
					// Clamped to the attribute's range like the Done path, but no step snapping is
					// applied here.
					if (toSend<attribute.getMinimum()){ 
						toSend = attribute.getMinimum();
					}
					else if (toSend>attribute.getMaximum()){ 
						toSend = attribute.getMaximum();
					}
					
					progressBar.setVisibility(View.VISIBLE);
					
					Attribute attributeCopy = attribute.getDeepValueCopy();
					attributeCopy.setTargetValue(toSend);
					// This label is built from the copy, so it shows toSend.
					currentValueText.setText(HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(attributeCopy, activity));
					
					APICoreCommunication comRef = APICoreCommunication.getAPIReference(context.getApplicationContext());
					comRef.updateAttribute(attributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
				 }
				 
				 // Hides the keyboard for whichever view has focus in the activity, then empties
				 // and unfocuses the field whether or not a value was sent.
				 View view = activity.getCurrentFocus();
			        if (view != null) {
			            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			        }
			        editText.getText().clear();
					editText.clearFocus();
				 }
		});
		
		// The header listener is set last in this method but follows the same accordion rules and
		// static fields as the other rows.
		layoutRowTop.setOnClickListener(
        		 new View.OnClickListener() {
        			public void onClick(View v) {
        				if(lastLayoutExpandable == null){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				
        				else if(lastLayoutExpandable == expandableRowLayout){
        					if(expandableRowLayout.getVisibility() != View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        					}
        					else{
        						AnimationConfigurationScreens.collapse(( expandableRowLayout));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        				}
        				else{
        					if(expandableRowLayout.getVisibility() != View.VISIBLE &&  lastLayoutExpandable.getVisibility() == View.VISIBLE){
        						AnimationConfigurationScreens.expand(( expandableRowLayout));
        						AnimationConfigurationScreens.collapse(( lastLayoutExpandable));
        						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						(( ImageView) lastLayoutTop.findViewById(R.id.list_row_expand_image)).setImageResource(R.drawable.icon_arrow_down_grey);
        					}
        					else{
        						if(expandableRowLayout.getVisibility() != View.VISIBLE){
        							AnimationConfigurationScreens.expand(( expandableRowLayout));
            						finalRowImageView.setImageResource(R.drawable.icon_arrow_up_grey);
        						}
        					}
        				}
        				lastLayoutExpandable = expandableRowLayout;
        				lastLayoutTop = layoutRowTop;
        			}
        		}
        	);
		// Returns the passed layout.
		return layout;
	}
	
	/**
	 * Rebuilds a list of four colour favourite rows under a configuration header. Each row shows a
	 * swatch filled with a favourite colour read from attribute.getData() through ColorUtils, with
	 * a darker stroke and a colour name, and opens ColorPickerActivity for that favourite on tap.
	 * Unlike the other methods, it inflates its own rows into the given layout instead of filling
	 * an existing one, and it does not use the accordion state.
	 */
	public static LinearLayout setLayoutConfigurationColorFavorites(LinearLayout layout, final Context context, final Activity activity, final Attribute attribute){
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing first makes repeated calls replace the rows instead of adding another header
		// and four more rows.
		if (layout.getChildCount() > 0) layout.removeAllViews();
		
		// Inflated with no parent, so the row root's layout attributes are not applied, and
		// addView uses the LinearLayout's default layout params.
		RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		
		TextView headerText = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		headerText.setText(context.getResources().getString(
				R.string.DEVICES_SCREEN_EDITDEVICE_SECTIONHEADER_CONFIGURATION));
		
		layout.addView(header);
		
		// A 2 dp stroke width converted to pixels for this screen's density; at density 3.0 it
		// gives 6 px, and the int cast below drops any fraction.
		float dp = 2;
		float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		
		// Each favourite row is inflated from the same layout, so the same view IDs are looked up
		// inside each row separately.
		RelativeLayout colorOneLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_color_and_right_arrow_layout, null);
		
		TextView colorOneText = (TextView) colorOneLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_name_text);
		colorOneText.setText(context.getResources().getString(R.string.ATTRIBUTE_COLOR_FAVOURITE_1));
		
		final TextView colorValueOne = (TextView) colorOneLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_value_text);
		
		Button colorOne = (Button) colorOneLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color);
		
		// The stroke colour is derived from the same favourite colour through ColorUtils.darker.
		int colorOneStroke = ColorUtils.darker(ColorUtils.getFavColorOne(attribute.getData()), 5);
		
		((GradientDrawable)colorOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
		((GradientDrawable)colorOne.getBackground()).setStroke((int) fpixels, colorOneStroke);
		// The colour name is looked up from the int form of the favourite.
		colorValueOne.setText(ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(attribute.getData())));
		
		// The picker gets the attribute type, node ID and favourite number 1 as extras; the four
		// rows start the same activity and differ only in favID.
		colorOneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ColorPickerActivity.class);
				intent.putExtra("attributeType", attribute.getAttributeType());
				intent.putExtra("nodeID", attribute.getNodeID());
				intent.putExtra("favID", 1);
				activity.startActivity(intent);
				
				// Called right after startActivity, so the slide animations replace the default
				// transition.
				activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
		
		layout.addView(colorOneLayout);
		
		// Second favourite, built like the first, with favID 2.
		RelativeLayout colorTwoLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_color_and_right_arrow_layout, null);
		
		TextView colorTwoText = (TextView) colorTwoLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_name_text);
		colorTwoText.setText(context.getResources().getString(R.string.ATTRIBUTE_COLOR_FAVOURITE_2));
		
		final TextView colorValueTwo = (TextView) colorTwoLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_value_text);
		
		Button colorTwo = (Button) colorTwoLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color);
		int colorTwoStroke = ColorUtils.darker(ColorUtils.getFavColorTwo(attribute.getData()), 5);
		((GradientDrawable)colorTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
		((GradientDrawable)colorTwo.getBackground()).setStroke((int) fpixels, colorTwoStroke);
		colorValueTwo.setText(ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(attribute.getData())));
		
		colorTwoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ColorPickerActivity.class);
				intent.putExtra("attributeType", attribute.getAttributeType());
				intent.putExtra("nodeID", attribute.getNodeID());
				intent.putExtra("favID", 2);
				activity.startActivity(intent);
				
				activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
		
		layout.addView(colorTwoLayout);
		
		// Third favourite, built like the first, with favID 3.
		RelativeLayout colorThreeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_color_and_right_arrow_layout, null);
		
		TextView colorThreeText = (TextView) colorThreeLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_name_text);
		colorThreeText.setText(context.getResources().getString(R.string.ATTRIBUTE_COLOR_FAVOURITE_3));
			
		final TextView colorValueThree = (TextView) colorThreeLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_value_text);
		
		Button colorThree = (Button) colorThreeLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color);
		int colorThreeStroke = ColorUtils.darker(ColorUtils.getFavColorThree(attribute.getData()), 5);
		((GradientDrawable)colorThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
		((GradientDrawable)colorThree.getBackground()).setStroke((int) fpixels, colorThreeStroke);
		colorValueThree.setText(ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(attribute.getData())));
		
		colorThreeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ColorPickerActivity.class);
				intent.putExtra("attributeType", attribute.getAttributeType());
				intent.putExtra("nodeID", attribute.getNodeID());
				intent.putExtra("favID", 3);
				activity.startActivity(intent);
				
				activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
		
		layout.addView(colorThreeLayout);
		
		// Fourth favourite, built like the first, with favID 4.
		RelativeLayout colorFourLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_color_and_right_arrow_layout, null);
		
		TextView colorFourText = (TextView) colorFourLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_name_text);
		colorFourText.setText(context.getResources().getString(R.string.ATTRIBUTE_COLOR_FAVOURITE_4));
		
		final TextView colorValueFour = (TextView) colorFourLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color_value_text);
		
		Button colorFour = (Button) colorFourLayout.findViewById(R.id.list_row_text_and_color_an_right_arrow_layout_color);
		int colorFourStroke = ColorUtils.darker(ColorUtils.getFavColorFour(attribute.getData()), 5);
		((GradientDrawable)colorFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
		((GradientDrawable)colorFour.getBackground()).setStroke((int) fpixels, colorFourStroke);
		colorValueFour.setText(ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(attribute.getData())));
		
		colorFourLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ColorPickerActivity.class);
				intent.putExtra("attributeType", attribute.getAttributeType());
				intent.putExtra("nodeID", attribute.getNodeID());
				intent.putExtra("favID", 4);
				activity.startActivity(intent);
				
				activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
		// Rows are added in favourite order, after the header.
		layout.addView(colorFourLayout);
		
		// Returns the container, now holding the header and the four favourite rows.
		return layout;
	}
	
}
