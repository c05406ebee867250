package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerIntegerAdapter;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.google.ical.values.DateTimeValueImpl;
import com.google.ical.values.RRule;

/**
 * Fragment that edits when a Homeegram time condition's recurrence rule ends: endlessly, at a
 * point in time (until), or after a number of repeats (count).
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment
{

	private View rootView;

	private LayoutInflater inflater;

	/**
	 * The rule being edited. The end option handlers keep at most one of until and count set.
	 */
	private RRule rrule;

	private HelperFunctionsForHomeegramText textBottom;

	private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;



	/**
	 * Handles a click on one of the end option rows (endless, point in time, number of repeats).
	 */
	private View.OnClickListener triggerTimeEndListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			onConditionTimeEndLineClick(v);
		}
	};



	public void onConditionTimeEndLineClick(View v)
	{
		// The commit button stays hidden until an option is complete. The set methods and the
		// endless branch show it again.
		checkCommitButtonVisability(false);

		((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity()
				.getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

		//Remove check in other rows
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);
		for (int i = 0; i < tempLayout.getChildCount(); i++)
		{
			// Every child must carry a tag, or equals throws. The header's Integer tag never
			// equals a row's String tag, so the header is visited too. The null check below skips
			// children without the row text view.
			if (!tempLayout.getChildAt(i).getTag().equals(v.getTag()))
			{
				TextView tv = ((TextView) tempLayout.getChildAt(i).findViewById(
						R.id.list_row_trigger_condition_action_name_text));
				if (tv != null)
				{
					tv.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
				}
			}
		}
		// Both end options are cleared first, which nulls until and resets count to 0, so at most
		// one of them is set after the click. Clearing after setting would wipe the value just
		// chosen.
		removeSpecialEndDate();
		removeEndAfterRepeats();
		// "without" and "withoutend" both mark the endless row, because the two row builders tag
		// it differently.
		if (v.getTag().equals("specialdate"))
		{
			setSpecialEndDate();

		}
		else if (v.getTag().equals("afterrepeats"))
		{
			setEndAfterRepeats();
		}
		else if (v.getTag().equals("without") || v.getTag().equals("withoutend"))
		{
			// Endless is stored as no until and count 0, the same pair that
			// setConditionEndContentFromRRule checks.
			rrule.setUntil(null);
			rrule.setCount(0);
			checkCommitButtonVisability(true);
			setCheckMomentContent();
		}
	}



	/**
	 * This method creates the 'active to' content.<br>
	 * It gives the user the possibility to
	 * choose how the time condition ends.
	 */
	public void setConditionEndContent()
	{
		// Each call starts a new virtual condition object holding a new time condition, replacing
		// the previous one.
		homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
		HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
		homeegramConditionVirtualFinalObject.setHomeegramConditionTime(homeegramConditionTime);

		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVETO));
		// An Integer tag keeps the header from matching any row's String tag in
		// onConditionTimeEndLineClick.
		tempRelativeLayout.setTag(-106);
		tempLayout.addView(tempRelativeLayout);

		// Permantently
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text))
				.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ENDLESS));
		tempRelativeLayout.setTag("without");
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);

		// Point in time
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text))
				.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("specialdate");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);


		// Until count
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text))
				.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_UNTILCOUNT));
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("afterrepeats");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);
		


		smoothScrollToBottom(tempLayout);
	}



	/**
	 * This method removes all content of 'active to'.
	 */
	public void removeConditionEndContent()
	{
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);
		if (tempLayout.getChildCount() > 0)
		{
			tempLayout.removeAllViews();
		}
		// This also resets rrule's until and count, even when no detail rows are shown.
		removeEndAfterRepeats();
		removeSpecialEndDate();
	}



	public void setSpecialEndDate()
	{
		checkCommitButtonVisability(true);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_date_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));
		tempRelativeLayout.setTag("intervallHeader");
		tempLayout.addView(tempRelativeLayout);

		// Create row
		tempRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date_without_button, null);
		RelativeLayout datePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.datePicker);
		RelativeLayout timePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.timePicker);
		final TextView dateView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_date);
		final TextView timeView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_time);


		// Until is set to the current moment at once, so choosing this row yields a complete end
		// rule even if the user never opens the pickers.
		dateView.setText(getCurrentDate(getContext()));
		String date = getCurrentDate(getContext());
		timeView.setText(getCurrentTime());
		String time = getCurrentTime();

		// The current date is read as dd.MM.yyyy and the time as HH:mm. The day is characters 0-1,
		// the month 3-4, the year from 6 to the end, the hour 0-1 and the minute from 3 on. For
		// example, time "09:45" gives hour 9 and minute 45.
		final int year = Integer.parseInt(date.substring(6, date.length()));
		final int month = Integer.parseInt(date.substring(3, 5));
		final int day = Integer.parseInt(date.substring(0, 2));
		final int hour = Integer.parseInt(time.substring(0, 2));
		final int minute = Integer.parseInt(time.substring(3, time.length()));
		// Seconds are always 0, since neither picker offers them.
		rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));
		
		
		datePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// A new picker is created on every click and starts at its own default date, not
				// at the date shown in the row.
				final DatePicker datePicker = new DatePicker(getActivity());
				datePicker.setCalendarViewShown(false);

				new AlertDialog.Builder(getActivity())
					.setView(datePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								// Zero padding keeps the text in the fixed dd.MM.yyyy layout that
								// the time callback cuts by position. DatePicker months are
								// zero-based, hence the +1.
								if (datePicker.getDayOfMonth() < 10)
									tempText = tempText + "0" + datePicker.getDayOfMonth() + ".";
								else
									tempText += datePicker.getDayOfMonth() + ".";

								if ((datePicker.getMonth() + 1) < 10)
									tempText = tempText + "0" + (datePicker.getMonth() + 1) + ".";
								else
									tempText += (datePicker.getMonth() + 1) + ".";

								tempText = tempText + (datePicker.getYear());
								dateView.setText(tempText);

								year = datePicker.getYear();
								month = datePicker.getMonth() + 1;
								day = datePicker.getDayOfMonth();
								// Hour and minute come back from the shown time text, so that text
								// must stay in HH:mm form. Only the date comes from the picker.
								hour = Integer.parseInt(timeView.getText().toString().substring(0, 2));
								minute = Integer.parseInt(timeView.getText().toString().substring(3,
										timeView.getText().toString().length()));

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));

							}
						})

					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							// Cancel leaves both the shown text and rrule unchanged.
							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});

		timePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				final TimePicker timePicker = new TimePicker(getActivity());
				timePicker.setIs24HourView(true);

				new AlertDialog.Builder(getActivity())
					.setView(timePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{

								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								// The 24-hour view gives hours 0-23. Padding both parts to two
								// digits keeps the HH:mm layout that the date callback parses.
								if (timePicker.getCurrentHour() < 10)
									tempText = tempText + "0" + timePicker.getCurrentHour() + ":";
								else
									tempText += timePicker.getCurrentHour() + ":";

								if (timePicker.getCurrentMinute() < 10)
									tempText = tempText + "0" + timePicker.getCurrentMinute();
								else
									tempText += timePicker.getCurrentMinute();

								timeView.setText(tempText);


								// The date is read back from the shown text by position, which
								// relies on the padded dd.MM.yyyy form.
								year = Integer.parseInt(dateView.getText().toString()
										.substring(6, dateView.getText().toString().length()));
								month = Integer.parseInt(dateView.getText().toString().substring(3, 5));
								day = Integer.parseInt(dateView.getText().toString().substring(0, 2));
								hour = timePicker.getCurrentHour();
								minute = timePicker.getCurrentMinute();

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));

							}
						})
					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});




		tempLayout.addView(tempRelativeLayout);

		smoothScrollToBottom(tempLayout);

	}



	/**
	 * Clears until on every call, even when the date rows are not shown.
	 */
	public void removeSpecialEndDate()
	{
		rrule.setUntil(null);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_date_content_layout);
		if (tempLayout.getChildCount() > 0)
		{
			tempLayout.removeAllViews();
		}
	}



	public void setEndAfterRepeats()
	{
		checkCommitButtonVisability(true);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_repeats_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNUMBEROFOCCURENCES));
		tempRelativeLayout.setTag("intervallHeader");
		tempLayout.addView(tempRelativeLayout);

		// Spinner
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_spinner, null);
		Spinner tempSpinner = (Spinner) tempRelativeLayout.findViewById(R.id.list_row_trigger_spinner_spinner);
		((Button) tempRelativeLayout.findViewById(R.id.spinner_intervall_commit_button)).setVisibility(View.INVISIBLE);
		
		


		// Offers repeat counts from 1 to 50.
		Integer[] hoursArray = new Integer[50];
		for (int i = 0; i < hoursArray.length; i++)
		{
			hoursArray[i] = i+1;
		}
		final Spinner repeatsSpinner = tempSpinner;
		SpinnerIntegerAdapter adapterRepeats = new SpinnerIntegerAdapter(getActivity(),
				getActivity(), android.R.layout.simple_spinner_item, hoursArray);

		repeatsSpinner.setAdapter(adapterRepeats);
		repeatsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// Spinner position p holds the value p+1, so position 0 means one repeat and
					// position 49 means 50.
					rrule.setCount( repeatsSpinner.getSelectedItemPosition()+1);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) { }
			});



		tempLayout.addView(tempRelativeLayout);

		smoothScrollToBottom(tempLayout);
		
		setCheckMomentContent();
	}



	public void removeEndAfterRepeats()
	{
		// A count of 0 means no repeat limit. Together with a null until, this is the endless
		// state tested when rows are rebuilt from a rule.
		rrule.setCount(0);
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_repeats_content_layout);
		if (tempLayout.getChildCount() > 0)
		{
			tempLayout.removeAllViews();
		}
	}

	

	/**
	 * Rebuilds the end rows for an existing rule and highlights the option it uses: until set,
	 * count non-zero, or neither for endless. It reads the given rule but does not change rrule.
	 */
	public void setConditionEndContentFromRRule(RRule rule)
	{
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_ACTIVETO));
		tempRelativeLayout.setTag(-101);
		tempLayout.addView(tempRelativeLayout);

		// Point in time
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView text = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		if (rule.getUntil() != null)
		{
			text.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}
		text.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_POINTINTIME));
		tempRelativeLayout.setTag("specialdate");
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);


		// Until count
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView untilCountTextView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		untilCountTextView.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_UNTILCOUNT));
		if (rule.getCount() != 0)
		{
			untilCountTextView.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("afterrepeats");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);



		// Permantently
		tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView endLessTextView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		endLessTextView.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_ENDLESS));
		// Only the endless case shows the commit button here.
		if (rule.getCount() == 0 && rule.getUntil() == null)
		{
			endLessTextView.setTextColor(getResources().getColor(R.color.homeegram_main_color));
			checkCommitButtonVisability(true);
		}
		tempLayout.addView(tempRelativeLayout);
		tempRelativeLayout.setTag("withoutend");
		tempRelativeLayout.setOnClickListener(triggerTimeEndListener);
		
		
		

		smoothScrollToBottom(tempLayout);
	}

	
	/**
	 * Builds the point-in-time rows from an existing rule and copies its until into rrule, so the
	 * rule being edited keeps the loaded end until the user changes it.
	 */
	public void setSpecialEndDateFromRRule(RRule rule)
	{
		LinearLayout tempLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_end_after_date_content_layout);

		// Create header
		RelativeLayout tempRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		((TextView) tempRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text))
				.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME));
		tempRelativeLayout.setTag("intervallHeader");
		tempLayout.addView(tempRelativeLayout);

		// Create row
		tempRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_date_without_button, null);
		RelativeLayout datePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.datePicker);
		RelativeLayout timePicker = (RelativeLayout) tempRelativeLayout.findViewById(R.id.timePicker);
		final TextView dateView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_date);
		final TextView timeView = (TextView) tempRelativeLayout.findViewById(R.id.list_row_trigger_date_time);

		// rule.getUntil() must be non-null and carry a time part, because it is dereferenced and
		// cut by position without checks.
		String date = 	rule.getUntil().toString();
		// The until value prints in the iCalendar date-time form yyyyMMddTHHmmss. This cuts it
		// into the dd.MM.yyyy and HH:mm layout that the picker callbacks later parse back by
		// position.
		dateView.setText( 	date.substring(6,8) + "." + date.substring(4,6) + "." + date.substring(0, 4));
		// Characters 9-10 are the hour. The last two characters, the seconds, are dropped, so a
		// value ending in "T093000" shows "09:30".
		timeView.setText( 	date.substring(9,11) + ":" + date.substring(11, date.length()-2));
		
		// Create bottom text
		textBottom.createEndSpecialTimeText(getActivity(), dateView.getText().toString(), timeView.getText().toString());
		setBottomText(textBottom.getCurrentText(getActivity()));
		
		rrule.setUntil(rule.getUntil());
		
		datePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				final DatePicker datePicker = new DatePicker(getActivity());
				datePicker.setCalendarViewShown(false);

				new AlertDialog.Builder(getActivity())
					.setView(datePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								if (datePicker.getDayOfMonth() < 10)
									tempText = tempText + "0" + datePicker.getDayOfMonth() + ".";
								else
									tempText += datePicker.getDayOfMonth() + ".";

								if ((datePicker.getMonth() + 1) < 10)
									tempText = tempText + "0" + (datePicker.getMonth() + 1) + ".";
								else
									tempText += (datePicker.getMonth() + 1) + ".";

								tempText = tempText + (datePicker.getYear());
								dateView.setText(tempText);
								// The bottom text is rebuilt from both text views after each
								// change and shown once rrule is updated.
								textBottom.createEndSpecialTimeText( 	getActivity(), dateView.getText().toString(), timeView.getText().toString());

								
								year = datePicker.getYear();
								month = datePicker.getMonth() + 1;
								day = datePicker.getDayOfMonth();
								hour = Integer.parseInt(timeView.getText().toString().substring(0, 2));
								minute = Integer.parseInt(timeView.getText().toString().substring(3,
										timeView.getText().toString().length()));

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));
								
								setBottomText(textBottom.getCurrentText(getActivity()));
								
							}
						})

					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});

		timePicker.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				final TimePicker timePicker = new TimePicker(getActivity());
				timePicker.setIs24HourView(true);

				new AlertDialog.Builder(getActivity())
					.setView(timePicker)
					.setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{

								final int year;
								final int month;
								final int day;
								final int hour;
								final int minute;
								String tempText = "";

								if (timePicker.getCurrentHour() < 10)
									tempText = tempText + "0" + timePicker.getCurrentHour() + ":";
								else
									tempText += timePicker.getCurrentHour() + ":";

								if (timePicker.getCurrentMinute() < 10)
									tempText = tempText + "0" + timePicker.getCurrentMinute();
								else
									tempText += timePicker.getCurrentMinute();

								timeView.setText(tempText);
								
								textBottom.createEndSpecialTimeText( 	getActivity(), dateView.getText().toString(), timeView.getText().toString());


								year = Integer.parseInt(dateView.getText().toString()
										.substring(6, dateView.getText().toString().length()));
								month = Integer.parseInt(dateView.getText().toString().substring(3, 5));
								day = Integer.parseInt(dateView.getText().toString().substring(0, 2));
								hour = timePicker.getCurrentHour();
								minute = timePicker.getCurrentMinute();

								rrule.setUntil(new DateTimeValueImpl(year, month, day, hour, minute, 0));

								setBottomText(textBottom.getCurrentText(getActivity()));

							}
						})
					.setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) { }
						}).create().show();

			}
		});




		checkCommitButtonVisability(true);
		tempLayout.addView(tempRelativeLayout);

		smoothScrollToBottom(tempLayout);

	}

}
