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
import com.google.ical.values.RRule;
import com.google.ical.values.WeekdayNum;
import java.util.List;

/**
 * Rows are inflated with a null parent and only attached afterwards by addView.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

	private View rootView;
	private LayoutInflater inflater;
	private RRule rrule;
	private List<WeekdayNum> weekdayList;
	private String duration;
	private HelperFunctionsForHomeegramText textBottom;



	/**
	 * Resets the weekly step: its rows, the summary text, the chosen weekdays and every section
	 * that depends on them.
	 */
	private void removeLayoutCondtionTimeWeekly(){
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_content_layout);
		if(layout.getChildCount() >0){
			layout.removeAllViews();
		}
		textBottom.setConditionIntervallWeekly();
		weekdayList.clear();
		// Hands the emptied list to the rule, so it is left with no weekdays.
		rrule.setByDay(weekdayList);
		removeChooseStartContent();
		removeLayoutCondtionTimeWeeklyDuration();
	}

	/**
	 * One listener serves both rows; the clicked view's tag selects the branch.
	 */
	private View.OnClickListener conditionTimeWeeklyDurationListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onConditionTimeWeeklyDurationClick(v);
		}
	};
	private void setLayoutConditionTimeWeeklyDuration(boolean addRRULE){

		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);

		//render section header
		RelativeLayout sectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView nameOfSection = (TextView) sectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		nameOfSection.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		// Gives the header a non-null tag for the highlight loop in
		// onConditionTimeWeeklyDurationClick.
		sectionHeaderLayout.setTag(-101);
		layout.addView(sectionHeaderLayout);

		//render:
		//day, whole Day
		RelativeLayout wholeDayLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView wholeDayName = (TextView) wholeDayLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		wholeDayName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WHOLEDAY));
		layout.addView(wholeDayLayout);
		// The tag strings must match those compared in onConditionTimeWeeklyDurationClick and
		// setLayoutConditionTimeWeeklyDurationFromRRule.
		wholeDayLayout.setTag("conditionTimeWeeklyCompleteDay");
		wholeDayLayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		//day, time span
		RelativeLayout timespanlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView timespanName = (TextView) timespanlayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		timespanName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_TIMESPAN));
		layout.addView(timespanlayout);
		timespanlayout.setTag("conditionTimeWeeklySpecialDuration");
		timespanlayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		smoothScrollToBottom(layout);
	}


	/**
	 * Same rows as setLayoutConditionTimeWeeklyDuration, but the row whose tag equals
	 * chosenTimetype is highlighted; chosenTimetype must not be null.
	 */
	private void setLayoutConditionTimeWeeklyDurationFromRRule(boolean addRRULE, String chosenTimetype){

		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);

		//render section header
		RelativeLayout sectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView nameOfSection = (TextView) sectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		nameOfSection.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTIMETYPE));
		sectionHeaderLayout.setTag(-101);
		layout.addView(sectionHeaderLayout);

		//render:
		//day, whole Day
		RelativeLayout wholeDayLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView wholeDayName = (TextView) wholeDayLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		wholeDayName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_WHOLEDAY));
		layout.addView(wholeDayLayout);
		wholeDayLayout.setTag("conditionTimeWeeklyCompleteDay");
		wholeDayLayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		if(chosenTimetype.equals("conditionTimeWeeklyCompleteDay")){
			wholeDayName.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		//day, time span
		RelativeLayout timespanlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView timespanName = (TextView) timespanlayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
		timespanName.setText(getResources().getString(R.string.HOMEEGRAM_SELECTION_TIME_TIMESPAN));
		layout.addView(timespanlayout);
		timespanlayout.setTag("conditionTimeWeeklySpecialDuration");
		timespanlayout.setOnClickListener(conditionTimeWeeklyDurationListener);

		if(chosenTimetype.equals("conditionTimeWeeklySpecialDuration")){
			timespanName.setTextColor(getResources().getColor(R.color.homeegram_main_color));
		}

		smoothScrollToBottom(layout);
	}

	public void onConditionTimeWeeklyDurationClick(View view){

		// Clears the later steps first, so repeated clicks on a row do not stack duplicate
		// sections.
		removeLayoutConditionTimeDayTimeStart();
		removeChooseStartContent();

		((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).
		setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);
		for(int i = 0; i < layout.getChildCount(); i++){
			// Every child needs a non-null tag or this throws; the header's Integer tag never
			// equals a row's String tag, so it reaches the null check below.
			if(!layout.getChildAt(i).getTag().equals(view.getTag())){
				TextView text = (TextView)layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				// Children without this text view, such as the header, return null and are
				// skipped.
				if(text != null){
					text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
				}
			}
		}

		if(view.getTag().equals("conditionTimeWeeklyCompleteDay")){

			// 60 sec * 60 min * 24 h
			duration = "PT86400S";
			setLayoutSetStartIntervall();
			// The whole day starts at 00:00:00, so hour, minute and second are each fixed to zero.
			rrule.setByHour(new int[] { 0 });
			rrule.setByMinute(new int[] { 0 });
			rrule.setBySecond(new int[] { 0 });

		}else if(view.getTag().equals("conditionTimeWeeklySpecialDuration")){
			// A time span needs an explicit start time, so that picker is shown instead of fixing
			// the rule here.
			setLayoutConditionTimeDayTimeStart(true);
		}
	}

	/**
	 * Removes the time-type rows and, with them, the start-time content built from them.
	 */
	private void removeLayoutCondtionTimeWeeklyDuration(){
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_weekly_duration_content_layout);
		if(layout.getChildCount() >0){
			layout.removeAllViews();
		}
		removeChooseStartContent();
	}

}
