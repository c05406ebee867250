/*
 * Copies the schedules of one plan day onto other weekdays. The source day is an index from 0
 * (Monday) to 6 (Sunday) in the "dayValue" argument, and its button is disabled. Tapping another
 * day toggles it in dayValues and weekdayNums and swaps the button between the selected and
 * unselected look. The transfer button collects, for each chosen target day, the IDs of existing
 * schedules whose rule names that day. It requests their deletion, asks for the source day to be
 * copied to the comma-joined targets, and then closes the activity. The layout is shared with the
 * new-schedule screen, so its config section and floating button are hidden here.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.util.ArrayList;
import java.util.List;

public class PlanTransferScheduleFragment extends Fragment {

	private LinearLayout headerLayout, daySelectionLayout, configLayout;

	private Button buttonMonday, buttonTuesday, buttonWednesday, buttonThursday, buttonFriday, buttonSaturday, buttonSunday;

	private FloatingActionButton actionButton;
	private Button transferButton;
	private RelativeLayout transferButtonLayout;

	private boolean isNormalScreen;
	private boolean isSmallScreen;
	private boolean isMediumScreen;

	/**
	 * Chosen target days, each built with 0 as its number. Removal passes a new WeekdayNum with
	 * the same values, so the match goes through equals. The transfer reads only the wday of each
	 * entry.
	 */
	private List<WeekdayNum> weekdayNums;

	/**
	 * Stays -1 when the argument is absent; then copyFromDay becomes "" and no day button is
	 * disabled.
	 */
	private int dayValue = -1;

	/**
	 * Holds the source day first, then the toggled target indices 0–6, kept in step with
	 * weekdayNums by every day button.
	 */
	private ArrayList<Integer> dayValues;
	/**
	 * Filled by loadSchedulesForOneDay during a transfer click and then sent for deletion.
	 */
	private ArrayList<Integer> scheduleIDsToTransfer;
	private ArrayList<PlanSchedule> planSchedules;
	/**
	 * Two-letter code of the source day, such as "WE" for index 2, built by getCopyFromDayString.
	 */
	private String copyFromDay = "";

	private Drawable background;
	private Drawable selectedDrawable;

	private int planID;
	private Plan plan;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.plan_add_new_schedule_screen, container, false);
		// Read here in onCreateView so it is set before onActivityCreated derives copyFromDay and
		// disables the source button from it.
		dayValue = getArguments().getInt("dayValue", -1);
		plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));
		 setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Without arguments planID keeps its default 0.
		if (getArguments() != null)
		planID = getArguments().getInt("planID", 0);
		// Snapshot of the plan's schedules taken once; loadSchedulesForOneDay searches only this
		// list.
		planSchedules = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID).getPlanSchedules();
		scheduleIDsToTransfer = new ArrayList<>();

		background = getResources().getDrawable(R.drawable.bg_circle_plans_not_selected);
		selectedDrawable = getResources().getDrawable(R.drawable.bg_circle_plans);

		weekdayNums = new ArrayList<>();

		getLayouts();

		// Only the header, the day picker and the transfer button are shown from the shared
		// layout.
		daySelectionLayout.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);

		transferButtonLayout.setVisibility(View.VISIBLE);
		configLayout.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);

		copyFromDay = getCopyFromDayString();

		// Every day starts unselected; the day button handlers switch the look one day at a time
		// from here.
		setButtonsBackground();
		checkScreenSize();

		dayValues = new ArrayList<>();

		// The source index goes in first, so disabling its button below uses the same value.
		dayValues.add(dayValue);
		if (dayValues.size() == 1) {
			checkClickableButtons(dayValues.get(0));
		}

		buttonMonday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (buttonMonday.isEnabled()) {
					// A second tap on a selected day removes it and restores the
					// black-on-unselected look.
					if (dayValues.contains(0)) {
						// Integer.valueOf makes remove match by value; remove(int) would remove by
						// position.
						dayValues.remove(Integer.valueOf(0));
						weekdayNums.remove(new WeekdayNum(0, Weekday.MO));
						buttonMonday.setBackground(background);
						buttonMonday.setTextColor(getResources().getColor(R.color.black));

					} else {
						dayValues.add(0);
						weekdayNums.add(new WeekdayNum(0, Weekday.MO));
						buttonMonday.setBackground(selectedDrawable);
						buttonMonday.setTextColor(getResources().getColor(R.color.white));
					}
				}
			}
		});

		buttonTuesday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dayValues.contains(1)) {
					dayValues.remove(Integer.valueOf(1));
					weekdayNums.remove(new WeekdayNum(0, Weekday.TU));
					buttonTuesday.setBackground(background);
					buttonTuesday.setTextColor(getResources().getColor(R.color.black));
				} else {
					dayValues.add(1);
					weekdayNums.add(new WeekdayNum(0, Weekday.TU));
					buttonTuesday.setBackground(selectedDrawable);
					buttonTuesday.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		buttonWednesday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dayValues.contains(2)) {
					dayValues.remove(Integer.valueOf(2));
					weekdayNums.remove(new WeekdayNum(0, Weekday.WE));
					buttonWednesday.setBackground(background);
					buttonWednesday.setTextColor(getResources().getColor(R.color.black));
				} else {
					dayValues.add(2);
					weekdayNums.add(new WeekdayNum(0, Weekday.WE));
					buttonWednesday.setBackground(selectedDrawable);
					buttonWednesday.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		buttonThursday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dayValues.contains(3)) {
					dayValues.remove(Integer.valueOf(3));
					weekdayNums.remove(new WeekdayNum(0, Weekday.TH));
					buttonThursday.setBackground(background);
					buttonThursday.setTextColor(getResources().getColor(R.color.black));
				} else {
					dayValues.add(3);
					weekdayNums.add(new WeekdayNum(0, Weekday.TH));
					buttonThursday.setBackground(selectedDrawable);
					buttonThursday.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		buttonFriday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dayValues.contains(4)) {
					dayValues.remove(Integer.valueOf(4));
					weekdayNums.remove(new WeekdayNum(0, Weekday.FR));
					buttonFriday.setBackground(background);
					buttonFriday.setTextColor(getResources().getColor(R.color.black));
				} else {
					dayValues.add(4);
					weekdayNums.add(new WeekdayNum(0, Weekday.FR));
					buttonFriday.setBackground(selectedDrawable);
					buttonFriday.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		buttonSaturday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dayValues.contains(5)) {
					dayValues.remove(Integer.valueOf(5));
					weekdayNums.remove(new WeekdayNum(0, Weekday.SA));
					buttonSaturday.setBackground(background);
					buttonSaturday.setTextColor(getResources().getColor(R.color.black));
				} else {
					dayValues.add(5);
					weekdayNums.add(new WeekdayNum(0,Weekday.SA));
					buttonSaturday.setBackground(selectedDrawable);
					buttonSaturday.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		buttonSunday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dayValues.contains(6)) {
					dayValues.remove(Integer.valueOf(6));
					weekdayNums.remove(new WeekdayNum(0, Weekday.SU));
					buttonSunday.setBackground(background);
					buttonSunday.setTextColor(getResources().getColor(R.color.black));
				} else {
					dayValues.add(6);
					weekdayNums.add(new WeekdayNum(0, Weekday.SU));
					buttonSunday.setBackground(selectedDrawable);
					buttonSunday.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		transferButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Builds a comma list in tap order. For example, tapping Tuesday then Friday gives
				// weekdayNums [TU, FR], so day goes "" then "TU" then "TU,FR".
				String day="";
				ArrayList<Integer> IDs = new ArrayList<>();
				for (WeekdayNum day1 : weekdayNums) {
					String copyToDay = day1.wday.toString();
					// The source day is never sent as a target, even if it were in the list.
					if (!copyFromDay.equalsIgnoreCase(copyToDay)) {
						loadSchedulesForOneDay(copyToDay);
						if (day.length() == 0)
							day = copyToDay;
						else
							day = day + "," + copyToDay;
					}
				}

				// The delete request for the target days' existing schedules is sent before the
				// copy request.
				IDs.addAll(scheduleIDsToTransfer);
				APICoreCommunication.getAPIReference(getContext()).deleteAllPlanSchedules(IDs, false);
				APICoreCommunication.getAPIReference(getContext()).copyAllPlanSchedules(planID, copyFromDay ,day ,AppSettings.getSettingsRef().getIsSimulationMode());
				// The activity closes right after both requests are sent, without waiting for any
				// reply.
				getActivity().finish();
			}
		});

	}

	/**
	 * Binds every view field. It has to run before setButtonsBackground, checkScreenSize or any
	 * listener touches these fields.
	 */
	public void getLayouts() {
		headerLayout = rootView.findViewById(R.id.plan_transfer_header_layout);
		daySelectionLayout = rootView.findViewById(R.id.plan_add_new_schedule_day_layout);
		configLayout = rootView.findViewById(R.id.plan_add_new_schedule_config_layout);

		transferButtonLayout = rootView.findViewById(R.id.plan_transfer_button_layout);

		buttonMonday = rootView.findViewById(R.id.buttonMonday);
		buttonTuesday = rootView.findViewById(R.id.buttonTuesday);
		buttonWednesday = rootView.findViewById(R.id.buttonWendsday);
		buttonThursday = rootView.findViewById(R.id.buttonThursday);
		buttonFriday = rootView.findViewById(R.id.buttonFriday);
		buttonSaturday = rootView.findViewById(R.id.buttonSaturday);
		buttonSunday = rootView.findViewById(R.id.buttonSunday);

		actionButton = rootView.findViewById(R.id.plan_add_new_schedule_floating_button);

		transferButton = rootView.findViewById(R.id.plan_transfer_button);

	}

	/**
	 * Applies the unselected drawable and black text to all seven day buttons.
	 */
	private void setButtonsBackground() {

		buttonMonday.setBackground(background);
		buttonTuesday.setBackground(background);
		buttonWednesday.setBackground(background);
		buttonThursday.setBackground(background);
		buttonFriday.setBackground(background);
		buttonSaturday.setBackground(background);
		buttonSunday.setBackground(background);

		buttonMonday.setTextColor(getResources().getColor(R.color.black));
		buttonTuesday.setTextColor(getResources().getColor(R.color.black));
		buttonWednesday.setTextColor(getResources().getColor(R.color.black));
		buttonThursday.setTextColor(getResources().getColor(R.color.black));
		buttonFriday.setTextColor(getResources().getColor(R.color.black));
		buttonSaturday.setTextColor(getResources().getColor(R.color.black));
		buttonSunday.setTextColor(getResources().getColor(R.color.black));

	}

	/**
	 * Picks a screen class from the size bucket and the density. On a normal-size screen, 120–239
	 * dpi sets isSmallScreen, 240–419 sets isMediumScreen, below 120 sets isNormalScreen, exactly
	 * 420 clears it, and above 420 sets it. Only isNormalScreen changes the layout: at 480 dpi
	 * each day button gets fixed 130 by 130 pixel params, while at 320 dpi nothing is resized.
	 */
	private void checkScreenSize() {

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			isSmallScreen = true;
			isNormalScreen = false;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			int density = getResources().getDisplayMetrics().densityDpi;
			if (density >= 120 && density < 240) {
				isSmallScreen = true;
			} else if (density >= 240 && density < 420) {
				isMediumScreen = true;
			} else if (density < 420) {
				isNormalScreen = true;
			} else if (density == 420) {
				isNormalScreen = false;
			} else
				isNormalScreen = true;

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			isSmallScreen = false;
			isNormalScreen = false;
		}

		if (isNormalScreen) {
			// The params are replaced only when the button already has layout params.
			if (buttonMonday.getLayoutParams() != null) {
				buttonMonday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
				buttonTuesday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
				buttonWednesday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
				buttonThursday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
				buttonFriday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
				buttonSaturday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
				buttonSunday.setLayoutParams(new RelativeLayout.LayoutParams(130, 130));
			}
		}
	}

	/**
	 * Adds every schedule whose rRule contains "BYDAY=" followed by the code. This is a plain
	 * substring test, so with "TU" a rule with "BYDAY=TU,FR" matches, but "BYDAY=MO,TU" does not.
	 */
	private void loadSchedulesForOneDay(String copyToDay) {
		for (PlanSchedule planSchedule : planSchedules) {
			if (planSchedule.getrRule().contains("BYDAY=" + copyToDay)) {
				scheduleIDsToTransfer.add(planSchedule.getId());
			}
		}
	}

	/**
	 * Disables the button for index i so that the day cannot be picked. Values outside 0–6, such
	 * as the -1 default, leave every button enabled.
	 */
	private void checkClickableButtons(int i) {

		if (i == 0) {
			buttonMonday.setEnabled(false);
		} else if (i == 1) {
			buttonTuesday.setEnabled(false);
		} else if (i == 2) {
			buttonWednesday.setEnabled(false);
		} else if (i == 3) {
			buttonThursday.setEnabled(false);
		} else if (i == 4) {
			buttonFriday.setEnabled(false);
		} else if (i == 5) {
			buttonSaturday.setEnabled(false);
		} else if (i == 6) {
			buttonSunday.setEnabled(false);
		}
	}

	/**
	 * Maps 0–6 to "MO" through "SU", the same codes that wday.toString() gives in the transfer
	 * loop, so the equalsIgnoreCase check can match. Any other value maps to "".
	 */
	private String getCopyFromDayString() {
		if (dayValue == 0) {
			return "MO";
		} else if (dayValue == 1) {
			return "TU";
		} else if (dayValue == 2) {
			return "WE";
		} else if (dayValue == 3) {
			return "TH";
		} else if (dayValue == 4) {
			return "FR";
		} else if (dayValue == 5) {
			return "SA";
		} else if (dayValue == 6) {
			return "SU";
		} else
			return "";
	}
}
