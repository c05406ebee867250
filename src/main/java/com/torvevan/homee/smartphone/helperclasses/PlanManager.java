/*
 * Static helpers behind the plan and scenario screens: they bind list rows (enable switches, four
 * temperature override buttons, scenario device lists), turn plans and Homeegram rules into
 * display text, and derive schedule data for a weekday. The schedule path starts in
 * getSchedulesForDay, which filters a plan's schedules by their RRULE BYDAY text and, for energy
 * plans, pads the day with synthetic 00:00 and 23:59 entries. getScheduleForPreviousDay,
 * getScheduleDaysNotRunning and isScheduleValid build on it, the last one together with
 * getStartAndEndDate. Data is read from the APILocalData cache and changes are sent through
 * APICoreCommunication. The class has no fields, but the Homeegram name methods write the static
 * showArrowIcon flag of TriggerConditionActionListAdapter.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.adapter.TriggerConditionActionListAdapter;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddBrightnessValueFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioReleaseTempFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.ical.values.RRule;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

/**
 * All members are static and there are no fields, so callers may use them in any order. Methods
 * that take a Context use it for resources and strings and to reach the shared APILocalData and
 * APICoreCommunication instances.
 */
public class PlanManager {

	/**
	 * Binds a plan row. The settings button opens the plan info screen for this plan, and the
	 * switch mirrors isEnablead() and sends the new state when tapped. A null plan skips both
	 * parts; a null button or switch skips only its own part.
	 */
	public static void setPlanAdapterViewControles(final Plan plan, Button settingsButton, final Context context, final Switch enableSwitch) {
		if (plan != null && settingsButton != null) {
			settingsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PlanInfoScreenFragmentActivity.class);
					// The id travels in the "planID" extra, the same key every screen started from
					// this class receives.
					intent.putExtra("planID", plan.getPlanID());
					context.startActivity(intent);
				}
			});
		}

		if (plan != null && enableSwitch != null) {
			// Colour and checked state are set from the model before any listener is attached.
			// setChecked does not call an OnClickListener, so restoring the state here sends
			// nothing to the API; only a user tap does.
			if (plan.isEnablead() == true) {
				ControlColorManager.setPlanColor(enableSwitch, context, true);
				enableSwitch.setChecked(true);
			} else {
				ControlColorManager.setPlanColor(enableSwitch, context, false);
				enableSwitch.setChecked(false);
			}

			// Limited-role users, and every user while simulation mode is on, may toggle only
			// plans whose restriction passes objectCanEdit; for them a non-editable plan has its
			// switch set to GONE. Any other user, including when no user is logged in, gets the
			// listener with no restriction check.
			User user = HelperFunctions.getCurrentLogedUser(context);
			if ((user != null && user.getRole() == Defines.CAUserRoleLimited) || AppSettings.getSettingsRef().getIsSimulationMode()) {
				if (HelperFunctions.objectCanEdit(plan.getRestriction()) == true) {
					enableSwitch.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The new state is set on the object returned by getDeepCopyValue
							// rather than on plan itself, and that object is what updatePlan
							// sends. The switch colour follows the tap at once.
							Plan tmpPlan = plan.getDeepCopyValue();

							// When the click listener runs, the CompoundButton has already
							// toggled, so isChecked() holds the state the user just chose.
							if (enableSwitch.isChecked() == true) {
								ControlColorManager.setPlanColor(enableSwitch, context, true);
								tmpPlan.setEnablead(true);
								// Every updatePlan call in this class passes false as the second
								// argument, while the override buttons pass the simulation-mode
								// flag to their calls.
								APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
							} else {
								ControlColorManager.setPlanColor(enableSwitch, context, false);
								tmpPlan.setEnablead(false);
								APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
							}
						}
					});
				} else
					enableSwitch.setVisibility(View.GONE);
			} else {
				// Same handler as in the restricted branch, attached without checking the plan's
				// restriction.
				enableSwitch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Plan tmpPlan = plan.getDeepCopyValue();

						if (enableSwitch.isChecked() == true) {
							ControlColorManager.setPlanColor(enableSwitch, context, true);
							tmpPlan.setEnablead(true);
							APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
						} else {
							ControlColorManager.setPlanColor(enableSwitch, context, false);
							tmpPlan.setEnablead(false);
							APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
						}
					}
				});
			}
		}
	}


	/**
	 * Does everything setPlanAdapterViewControles does and then paints the four temperature
	 * buttons through overrideLayout. That last step runs only when both plan and enableSwitch are
	 * non-null, so a row without a switch gets no override buttons bound. expandableRow only
	 * chooses the colour used for the outer ring of unselected buttons.
	 */
	public static void setPlanAdapterViewControlesOverride(final Plan plan, Button settingsButton, final Context context, final Switch enableSwitch, Button comfortPlusButton, Button comfortButton, Button ecoButton, Button nightButton, boolean expandableRow) {
		if (plan != null && settingsButton != null) {
			settingsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PlanInfoScreenFragmentActivity.class);
					intent.putExtra("planID", plan.getPlanID());
					context.startActivity(intent);
				}
			});
		}

		if (plan != null && enableSwitch != null) {
			if (plan.isEnablead() == true) {
				ControlColorManager.setPlanColor(enableSwitch, context, true);
				enableSwitch.setChecked(true);
			} else {
				ControlColorManager.setPlanColor(enableSwitch, context, false);
				enableSwitch.setChecked(false);
			}

			User user = HelperFunctions.getCurrentLogedUser(context);
			if ((user != null && user.getRole() == Defines.CAUserRoleLimited) || AppSettings.getSettingsRef().getIsSimulationMode()) {
				if (HelperFunctions.objectCanEdit(plan.getRestriction()) == true) {
					enableSwitch.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Plan tmpPlan = plan.getDeepCopyValue();

							if (enableSwitch.isChecked() == true) {
								ControlColorManager.setPlanColor(enableSwitch, context, true);
								tmpPlan.setEnablead(true);
								APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
							} else {
								ControlColorManager.setPlanColor(enableSwitch, context, false);
								tmpPlan.setEnablead(false);
								APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
							}
						}
					});
				} else
					enableSwitch.setVisibility(View.GONE);
			} else {
				enableSwitch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Plan tmpPlan = plan.getDeepCopyValue();

						if (enableSwitch.isChecked() == true) {
							ControlColorManager.setPlanColor(enableSwitch, context, true);
							tmpPlan.setEnablead(true);
							APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
						} else {
							ControlColorManager.setPlanColor(enableSwitch, context, false);
							tmpPlan.setEnablead(false);
							APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
						}
					}
				});
			}

			// The outer-ring colour is white, or the expandable-area colour when the row is
			// expandable. getColor(int) is the older Resources call that takes no theme.
			int notExpandableRowBackgroundColor = context.getResources().getColor(R.color.white);
			if (expandableRow == true) {
				notExpandableRowBackgroundColor = context.getResources().getColor(R.color.list_view_expandable_area_color);
			}

			// getActiveVariable resolves an override first, then an event, then a schedule. A null
			// result makes overrideLayout paint all buttons grey and attach no listeners.
			PlanVariable planVariable = getActiveVariable(plan);
			overrideLayout(plan, context, comfortPlusButton, comfortButton, ecoButton, nightButton, planVariable, notExpandableRowBackgroundColor);
		}
	}


	/**
	 * Finds the plan's four temperature variables by type, paints each button with its mode colour
	 * and selection, and wires taps to override or restore the schedule. activePosition is the
	 * variable currently in effect. When the plan is disabled or activePosition is null, the
	 * buttons are only painted grey with their temperatures and get no listeners.
	 */
	private static void overrideLayout(final Plan plan, final Context context, final Button comfortPlusButton, final Button comfortButton, final Button ecoButton, final Button nightButton, PlanVariable activePosition, int notExpandableRowBackgroundColor) {
		PlanVariable comfortPlusVariable = null;
		PlanVariable comfortVariable = null;
		PlanVariable ecoVariable = null;
		PlanVariable nightVariable = null;

		// If several variables share a type, the last one in the list wins. A type the plan lacks
		// leaves its local null; setComfortPlusLayout, setComfortLayout and setEcoLayout then
		// leave their button unchanged.
		for (PlanVariable planVariable : plan.getPlanVariables()) {
			if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureComfortPlus) {
				comfortPlusVariable = planVariable.getDeepCopyValue();
				continue;
			}
			if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureComfort) {
				comfortVariable = planVariable.getDeepCopyValue();
				continue;
			}
			if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureEco) {
				ecoVariable = planVariable.getDeepCopyValue();
				continue;
			}
			if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureNight) {
				nightVariable = planVariable.getDeepCopyValue();
			}
		}

		// The numbers follow getModeColor: 1 selects plan_comfort_plus_color, 2
		// plan_comfort_color, 3 plan_eco_color and 4 plan_night_color.
		final int comfortPlusColor = getModeColor(1, context);
		final int comfortColor = getModeColor(2, context);
		int nightColor = getModeColor(4, context);
		int ecoColor = getModeColor(3, context);

		if (plan.isEnablead() == true && activePosition != null) {

			// A button is drawn selected only while the plan has an override (getActiveVariable()
			// != 0). If the active variable comes from a schedule or an event, selectedVariableID
			// stays 0 and no button matches unless a variable has id 0. Example: with active
			// variable 0 and the eco schedule running, no button is highlighted.
			int selectedVariableID = 0;
			if (plan.getActiveVariable() != 0)
				selectedVariableID = activePosition.getId();
			// An exception while painting, such as a background that is not the expected
			// LayerDrawable, is printed, and the listeners below are still attached.
			try {
				setComfortPlusLayout(comfortPlusButton, comfortPlusVariable, selectedVariableID, comfortPlusColor, notExpandableRowBackgroundColor);
				setComfortLayout(comfortButton, comfortVariable, selectedVariableID, comfortColor, notExpandableRowBackgroundColor);
				setEcoLayout(ecoButton, ecoVariable, selectedVariableID, ecoColor, notExpandableRowBackgroundColor);
				setNightLayout(nightButton, nightVariable, selectedVariableID, nightColor, notExpandableRowBackgroundColor);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The listeners capture these copies; they supply the variable ids sent with
			// overridePlanVariable.
			final PlanVariable comfortPlusVariable2 = comfortPlusVariable.getDeepCopyValue();
			final PlanVariable comfortVariable2 = comfortVariable.getDeepCopyValue();
			final PlanVariable ecoVariable2 = ecoVariable.getDeepCopyValue();
			final PlanVariable nightVariable2 = nightVariable.getDeepCopyValue();

			final int eco = ecoColor;
			final int night = nightColor;
			final int notExpandableRowBackgroundColor2 = notExpandableRowBackgroundColor;

			// Read once when the row is bound. The comfort-plus override call and all four restore
			// calls use this value, while the other three override calls read the setting again at
			// click time.
			final boolean isSimulationMode = AppSettings.getSettingsRef().getIsSimulationMode();

			// All four handlers follow one pattern. Tapping a selected button clears it and
			// restores the schedule. Tapping any other button sends an override for that button's
			// variable and fills both rings with its colour. The other three then get their outer
			// ring reset to the row colour. No handler calls setSelected(true), so a button only
			// becomes selected when the row is bound again through the set*Layout methods.
			comfortPlusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (comfortPlusButton.isSelected()) {
						comfortPlusButton.setSelected(false);
						setActiveBackground(comfortPlusButton, comfortPlusColor, notExpandableRowBackgroundColor2);
						// Restoring passes only the plan id, no variable id.
						APICoreCommunication.getAPIReference(context).restorePlanSchedule(plan.getPlanID(), Boolean.valueOf(isSimulationMode));
					} else {
						APICoreCommunication.getAPIReference(context).overridePlanVariable(plan.getPlanID(), comfortPlusVariable2.getId(), Boolean.valueOf(isSimulationMode));
						// Inner and outer ring in the same mode colour is the selected look, the
						// same one the set*Layout methods draw for a matching button.
						setActiveBackground(comfortPlusButton, comfortPlusColor, comfortPlusColor);
					}

					// Resetting the other buttons leaves at most one drawn as chosen. Their inner
					// ring keeps its mode colour.
					setActiveBackground(comfortButton, comfortColor, notExpandableRowBackgroundColor2);
					setActiveBackground(ecoButton, eco, notExpandableRowBackgroundColor2);
					setActiveBackground(nightButton, night, notExpandableRowBackgroundColor2);
				}
			});
			comfortButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (comfortButton.isSelected()) {
						comfortButton.setSelected(false);
						setActiveBackground(comfortButton, comfortColor, notExpandableRowBackgroundColor2);
						APICoreCommunication.getAPIReference(context).restorePlanSchedule(plan.getPlanID(), Boolean.valueOf(isSimulationMode));
					} else {
						APICoreCommunication.getAPIReference(context).overridePlanVariable(plan.getPlanID(), comfortVariable2.getId(), Boolean.valueOf(AppSettings.getSettingsRef().getIsSimulationMode()));
						setActiveBackground(comfortButton, comfortColor, comfortColor);
					}

					setActiveBackground(comfortPlusButton, comfortPlusColor, notExpandableRowBackgroundColor2);
					setActiveBackground(ecoButton, eco, notExpandableRowBackgroundColor2);
					setActiveBackground(nightButton, night, notExpandableRowBackgroundColor2);
				}
			});
			ecoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ecoButton.isSelected()) {
						ecoButton.setSelected(false);
						setActiveBackground(ecoButton, eco, notExpandableRowBackgroundColor2);
						APICoreCommunication.getAPIReference(context).restorePlanSchedule(plan.getPlanID(), Boolean.valueOf(isSimulationMode));
					} else {
						APICoreCommunication.getAPIReference(context).overridePlanVariable(plan.getPlanID(), ecoVariable2.getId(), Boolean.valueOf(AppSettings.getSettingsRef().getIsSimulationMode()));
						setActiveBackground(ecoButton, eco, eco);
					}

					setActiveBackground(comfortPlusButton, comfortPlusColor, notExpandableRowBackgroundColor2);
					setActiveBackground(comfortButton, comfortColor, notExpandableRowBackgroundColor2);
					setActiveBackground(nightButton, night, notExpandableRowBackgroundColor2);
				}
			});
			nightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (nightButton.isSelected()) {
						nightButton.setSelected(false);
						setActiveBackground(nightButton, night, notExpandableRowBackgroundColor2);
						APICoreCommunication.getAPIReference(context).restorePlanSchedule(plan.getPlanID(), Boolean.valueOf(isSimulationMode));
					} else {
						APICoreCommunication.getAPIReference(context).overridePlanVariable(plan.getPlanID(), nightVariable2.getId(), Boolean.valueOf(AppSettings.getSettingsRef().getIsSimulationMode()));
						setActiveBackground(nightButton, night, night);
					}

					setActiveBackground(comfortPlusButton, comfortPlusColor, notExpandableRowBackgroundColor2);
					setActiveBackground(comfortButton, comfortColor, notExpandableRowBackgroundColor2);
					setActiveBackground(ecoButton, eco, notExpandableRowBackgroundColor2);
				}
			});

		} else {
			// Disabled plan or no active variable: every button gets the same grey inner ring and
			// the row colour outside. The temperature is shown truncated, so 21.5 becomes "21°".
			int greyFireColor = context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text);
			setActiveBackground(comfortPlusButton, greyFireColor, notExpandableRowBackgroundColor);
			// Only the text depends on the variable being present; the grey look is applied even
			// when the plan has no variable of this type.
			if (comfortPlusVariable != null) {
				comfortPlusButton.setText(String.valueOf((int) comfortPlusVariable.getValue()) + "°");
			}

			setActiveBackground(comfortButton, greyFireColor, notExpandableRowBackgroundColor);
			if (comfortVariable != null) {
				comfortButton.setText(String.valueOf((int) comfortVariable.getValue()) + "°");
			}

			setActiveBackground(ecoButton, greyFireColor, notExpandableRowBackgroundColor);
			if (ecoVariable != null) {
				ecoButton.setText(String.valueOf((int) ecoVariable.getValue()) + "°");
			}

			setActiveBackground(nightButton, greyFireColor, notExpandableRowBackgroundColor);
			if (nightVariable != null) {
				nightButton.setText(String.valueOf((int) nightVariable.getValue()) + "°");
			}
		}
	}


	/**
	 * Marks the button selected and draws it filled when its variable id equals
	 * selectedPositionFromPlan. Otherwise it clears the selection and draws the outer ring in the
	 * row colour. The text is the truncated temperature. A null variable leaves the button's
	 * state, colours and text as they were.
	 */
	private static void setComfortPlusLayout(Button comfortPlusButton, PlanVariable comfortPlusVariable, int selectedPositionFromPlan, int comfortPlusModeColor, int notExpandableRowBackgroundColor) {
		if (comfortPlusVariable != null) {
			int planVariableId = comfortPlusVariable.getId();
			boolean isSelectedButton = false;
			if (selectedPositionFromPlan == planVariableId) {
				comfortPlusButton.setSelected(true);
				isSelectedButton = true;
			}
			if (isSelectedButton) {
				setActiveBackground(comfortPlusButton, comfortPlusModeColor, comfortPlusModeColor);
			} else {
				comfortPlusButton.setSelected(false);
				setActiveBackground(comfortPlusButton, comfortPlusModeColor, notExpandableRowBackgroundColor);
			}
			comfortPlusButton.setText(String.valueOf((int) comfortPlusVariable.getValue()) + "°");
		}
	}


	/**
	 * Same rules as setComfortPlusLayout, applied to the comfort button.
	 */
	private static void setComfortLayout(Button comfortButton, PlanVariable comfortVariable, int selectedPositionFromPlan, int comfortModeColor, int notExpandableRowBackgroundColor) {
		if (comfortVariable != null) {
			int planVariableId = comfortVariable.getId();
			boolean isSelectedButton = false;
			if (selectedPositionFromPlan == planVariableId) {
				comfortButton.setSelected(true);
				isSelectedButton = true;
			}
			if (isSelectedButton) {
				setActiveBackground(comfortButton, comfortModeColor, comfortModeColor);
			} else {
				comfortButton.setSelected(false);
				setActiveBackground(comfortButton, comfortModeColor, notExpandableRowBackgroundColor);
			}
			comfortButton.setText(String.valueOf((int) comfortVariable.getValue()) + "°");
		}
	}


	/**
	 * Same rules as setComfortPlusLayout, applied to the eco button.
	 */
	private static void setEcoLayout(Button ecoButton, PlanVariable ecoVariable, int selectedPositionFromPlan, int ecoModeColor, int notExpandableRowBackgroundColor) {
		if (ecoVariable != null) {
			int planVariableId = ecoVariable.getId();
			boolean isSelectedButton = false;
			if (selectedPositionFromPlan == planVariableId) {
				ecoButton.setSelected(true);
				isSelectedButton = true;
			}
			if (isSelectedButton) {
				setActiveBackground(ecoButton, ecoModeColor, ecoModeColor);
			} else {
				ecoButton.setSelected(false);
				setActiveBackground(ecoButton, ecoModeColor, notExpandableRowBackgroundColor);
			}
			ecoButton.setText(String.valueOf((int) ecoVariable.getValue()) + "°");
		}
	}


	/**
	 * Same rules as the other three for the night button, but nightVariable.getId() is read first,
	 * so the variable must be non-null here; a null one throws, and overrideLayout catches and
	 * prints it.
	 */
	private static void setNightLayout(Button nightButton, PlanVariable nightVariable, int selectedPositionFromPlan, int nightModeColor, int notExpandableRowBackgroundColor) {
		int planVariableId = nightVariable.getId();
		boolean isSelectedButton = false;
		if (selectedPositionFromPlan == planVariableId) {
			nightButton.setSelected(true);
			isSelectedButton = true;
		}
		if (isSelectedButton) {
			setActiveBackground(nightButton, nightModeColor, nightModeColor);
		} else {
			nightButton.setSelected(false);
			setActiveBackground(nightButton, nightModeColor, notExpandableRowBackgroundColor);
		}

		if (nightVariable != null) {
			nightButton.setText(String.valueOf((int) nightVariable.getValue()) + "°");
		}
	}


	/**
	 * The button background must be a LayerDrawable whose layers with ids inner_ring and
	 * outer_ring are GradientDrawables, or the casts throw ClassCastException. The inner layer
	 * takes programColor and the outer layer takes backGroundColor; passing the same colour for
	 * both gives the selected look.
	 */
	private static void setActiveBackground(Button button, int programColor, int backGroundColor) {
		LayerDrawable shape = (LayerDrawable) button.getBackground();
		GradientDrawable selectBack = (GradientDrawable) shape.findDrawableByLayerId(R.id.inner_ring);
		selectBack.setColor(programColor);
		GradientDrawable parentBack = (GradientDrawable) shape.findDrawableByLayerId(R.id.outer_ring);
		parentBack.setColor(backGroundColor);
	}


	/**
	 * Returns the plan's schedules whose RRULE text contains "BYDAY=" plus day, in list order. For
	 * energy plans it may drop block-time schedules (variable type 200) and pad the day so it
	 * starts at 00:00 and ends at 23:59. The result is a new list: kept entries are the caller's
	 * own objects, and synthetic ones are new PlanSchedule objects with only rRule and variable id
	 * set.
	 */
	public static ArrayList<PlanSchedule> getSchedulesForDay(String day, ArrayList<PlanSchedule> planSchedules, Plan plan, boolean wihtBlockTimeSchedules) {
		ArrayList<PlanSchedule> schedulesForThisDay = new ArrayList<>();
		ArrayList<PlanVariable> planVariables = plan.getPlanVariables();

		// Matching is a plain substring test, so for a rule such as BYDAY=MO,TU only the code "MO"
		// matches.
		String byDay = "BYDAY=" + day;
		for (PlanSchedule schedule : planSchedules) {
			if (schedule.getrRule().contains(byDay))
				schedulesForThisDay.add(schedule);
		}

		// Block times are removed only for energy plans and only when wihtBlockTimeSchedules is
		// false; other plan types keep every schedule of the day.
		if (plan != null && plan.getType() == Defines.CAPlanTypeEnergy && !wihtBlockTimeSchedules) {
			ArrayList<PlanSchedule> tmpTOPlanSchedules = new ArrayList<>();
			tmpTOPlanSchedules.addAll(schedulesForThisDay);
			ArrayList<Integer> blockTimeScheduleIDsToRemove = new ArrayList<>();
			// The first pass collects the ids of schedules whose variable has type 200. Removal
			// happens in a second pass, so the list is not changed while it is being iterated.
			for (PlanSchedule planSchedule : tmpTOPlanSchedules) {
				for (PlanVariable variable : planVariables) {
					if (variable.getId() == planSchedule.getVariableID() && variable.getType() == 200) {
						blockTimeScheduleIDsToRemove.add(Integer.valueOf(planSchedule.getId()));
					}
				}
			}
			tmpTOPlanSchedules.clear();

			// Walking backwards means removing an element does not shift the ones still to be
			// visited.
			for (int i = schedulesForThisDay.size() - 1; i >= 0; i--) {
				PlanSchedule planSchedule = schedulesForThisDay.get(i);
				if (blockTimeScheduleIDsToRemove.size() > 0) {
					if (blockTimeScheduleIDsToRemove.contains(Integer.valueOf(planSchedule.getId()))) {
						schedulesForThisDay.remove(planSchedule);
					}
				}
			}
		}

		// Padding starts here. First and last are taken in list order, not by time, so the
		// caller's order decides which entries count as start and end. Example: schedules 06:00
		// (variable A) and 22:00 (variable B) become [06:00 A, 22:00 B, 00:00 counterpart of A,
		// 23:59 counterpart of B].
		if (plan != null && plan.getType() == Defines.CAPlanTypeEnergy) {
			ArrayList<PlanVariable> planVariables_2 = plan.getPlanVariables();
			if (schedulesForThisDay.size() > 0) {
				PlanSchedule scheduleFirst = schedulesForThisDay.get(0);
				PlanSchedule scheduleLast = schedulesForThisDay.get(schedulesForThisDay.size() - 1);
				RRule rRule = null;
				RRule rRule2 = null;

				// A parse failure leaves hour and minute at 0, so an unparseable rule counts as
				// midnight in this check.
				if (schedulesForThisDay.size() == 2) {
					try {
						rRule = new RRule("RRULE:" + scheduleFirst.getrRule());
					} catch (ParseException parseException) {
						parseException.printStackTrace();
					}

					try {
						rRule2 = new RRule("RRULE:" + scheduleLast.getrRule());
					} catch (ParseException parseException) {
						parseException.printStackTrace();
					}

					int firstHour = 0;
					int firstMinute = 0;
					int lastHour = 0;
					int lastMinute = 0;

					if (rRule != null) {
						// Only the first BYHOUR and BYMINUTE values are used, and the rule must
						// contain both, because index 0 is read directly.
						firstHour = rRule.getByHour()[0];
						firstMinute = rRule.getByMinute()[0];
					}

					if (rRule != null) {
						lastHour = rRule2.getByHour()[0];
						lastMinute = rRule2.getByMinute()[0];
					}

					// Both schedules at midnight: keep one of them and close the day at 23:59
					if (firstHour == 0 && lastHour == 0 && firstMinute == 0 && lastMinute == 0) {
						schedulesForThisDay.clear();
						PlanVariable mainVariable = null;
						for (PlanVariable planVariable : planVariables_2) {
							if (planVariable.getId() == scheduleFirst.getVariableID()) {
								mainVariable = planVariable.getDeepCopyValue();
								break;
							}
						}
						// The first schedule is kept only when its variable has type 200 and value
						// 1. In every other case, including an unknown variable id, the last one
						// is kept. The synthetic 23:59 entry reuses the kept schedule's variable,
						// so the day reads as one state from 00:00 to 23:59.
						if (mainVariable == null || mainVariable.getType() != 200 || mainVariable.getValue() != 1.0D) {
							schedulesForThisDay.add(scheduleLast);
						} else {
							schedulesForThisDay.add(scheduleFirst);
						}

						PlanSchedule fakeSchedule = new PlanSchedule();
						fakeSchedule.setrRule("FREQ=WEEKLY;" + byDay + ";BYHOUR=23;BYMINUTE=59;INTERVAL=1");
						fakeSchedule.setVariableID(schedulesForThisDay.get(0).getVariableID());
						schedulesForThisDay.add(fakeSchedule);

						return schedulesForThisDay;
					}
				}

				// The start check looks only at the hour, so a first schedule at 00:30 counts as
				// starting the day and gets no 00:00 entry, while one at 01:00 does.
				if (scheduleFirst != null) {

					if (scheduleFirst != null) {
						try {
							rRule = new RRule("RRULE:" + scheduleFirst.getrRule());
						} catch (ParseException parseException) {
							parseException.printStackTrace();
						}
					}

					int hour = 0, minute = 0;
					if (rRule != null) {
						hour = rRule.getByHour()[0];
						minute = rRule.getByMinute()[0];
					}

					// Day does not start at midnight: add a start schedule with the counterpart variable
					if (hour != 0) {
						int variableID = scheduleFirst.getVariableID();
						PlanVariable planVariable = new PlanVariable();
						// Finds the first schedule's variable. If the id is unknown, this stays a
						// fresh PlanVariable and the counterpart search below runs on it.
						for (PlanVariable planVariable3 : planVariables_2) {
							if (planVariable3.getId() == variableID) {
								planVariable = planVariable3.getDeepCopyValue();
								break;
							}
						}
						PlanVariable planVariable2 = new PlanVariable();
						if (planVariable != null) {
							// The counterpart is the first other variable of the same type whose
							// name differs, ignoring case. For example, with two type-200
							// variables named "On" and "Off", a schedule of "On" gets "Off". If
							// none is found, planVariable2 stays a fresh PlanVariable and its
							// default id is used.
							for (PlanVariable variable2 : planVariables_2) {
								if (planVariable.getType() == variable2.getType() && !planVariable.getName().equalsIgnoreCase(variable2.getName())) {
									planVariable2 = variable2.getDeepCopyValue();
									break;
								}
							}
						}
						PlanSchedule defaultSchedule = new PlanSchedule();
						defaultSchedule.setrRule("FREQ=WEEKLY;" + byDay + ";BYHOUR=00;BYMINUTE=00;INTERVAL=1");
						defaultSchedule.setVariableID(planVariable2.getId());

						// Appended at the end, not inserted at index 0, so after padding the list
						// is no longer in time order. scheduleLast still refers to the original
						// last entry.
						schedulesForThisDay.add(defaultSchedule);
					}
				}

				if (scheduleLast != null) {
					int hour = 0;
					int minute = 0;

					rRule = null;
					try {
						rRule = new RRule("RRULE:" + scheduleLast.getrRule());
					} catch (ParseException parseException) {
						parseException.printStackTrace();
					}

					if (rRule != null) {
						hour = rRule.getByHour()[0];
						minute = rRule.getByMinute()[0];
					}

					// Equivalent to hour == 23 && minute == 59: a day already ending at 23:59 is
					// returned as it is. Any other last time, including a parse failure read as
					// 00:00, gets a 23:59 entry with the counterpart of the last schedule's
					// variable.
					if (!(hour != 23 || (hour == 23 && minute != 59))) {
						return schedulesForThisDay;
					}

					int variableID = scheduleLast.getVariableID();
					PlanVariable planVariable = new PlanVariable();
					for (PlanVariable planVariable3 : planVariables_2) {
						if (planVariable3.getId() == variableID) {
							planVariable = planVariable3.getDeepCopyValue();
							break;
						}
					}

					PlanVariable planVariable2 = new PlanVariable();
					if (planVariable != null) {
						for (PlanVariable planVariable3 : planVariables_2) {
							if (planVariable.getType() == planVariable3.getType() && !planVariable.getName().equalsIgnoreCase(planVariable3.getName())) {
								planVariable2 = planVariable3.getDeepCopyValue();
								break;
							}
						}
					}

					PlanSchedule defaultSchedule = new PlanSchedule();
					defaultSchedule.setrRule("FREQ=WEEKLY;" + byDay + ";BYHOUR=23;BYMINUTE=59;INTERVAL=1");
					defaultSchedule.setVariableID(planVariable2.getId());
					schedulesForThisDay.add(defaultSchedule);
				}
			}
		}

		return schedulesForThisDay;
	}


	/**
	 * Keeps, in input order, each schedule whose variable id belongs to a type-200 variable. A
	 * schedule is added once per matching variable, so duplicate variable ids would add it twice.
	 */
	public static ArrayList<PlanSchedule> getBlockTimeSchedules(ArrayList<PlanSchedule> planSchedules, ArrayList<PlanVariable> planVariables) {
		ArrayList<PlanSchedule> blockTimeSchedules = new ArrayList<>();
		for (PlanSchedule planSchedule : planSchedules) {
			int variableID = planSchedule.getVariableID();

			for (PlanVariable variable : planVariables) {
				if (variable.getId() == variableID && variable.getType() == 200) {
					blockTimeSchedules.add(planSchedule);
				}
			}
		}
		return blockTimeSchedules;
	}


	/**
	 * Applies the getBlockTimeSchedules filter to the schedules matching "BYDAY=" plus day. The
	 * schedules come from planSchedules, and only the variables come from plan.
	 */
	public static ArrayList<PlanSchedule> getBlockSchedulesForDay(String day, ArrayList<PlanSchedule> planSchedules, Plan plan) {
		ArrayList<PlanSchedule> schedulesForThisDay = new ArrayList<>();
		ArrayList<PlanSchedule> blockTimeSchedules = new ArrayList<>();
		ArrayList<PlanVariable> foundVariablesFromSchedulesForThisDay = new ArrayList<>();

		String byDay = "BYDAY=" + day;
		for (PlanSchedule planSchedule : planSchedules) {
			if (planSchedule.getrRule().contains(byDay)) {
				schedulesForThisDay.add(planSchedule);
			}
		}
		ArrayList<PlanVariable> planVariables = plan.getPlanVariables();
		for (PlanSchedule planSchedule : schedulesForThisDay) {
			int variableID = planSchedule.getVariableID();
			for (PlanVariable variable : planVariables) {
				if (variable.getId() == variableID && variable.getType() == 200) {
					blockTimeSchedules.add(planSchedule);
				}
			}
		}
		return blockTimeSchedules;
	}


	/**
	 * Finds the nearest earlier day that has schedules and returns that day's largest entry after
	 * Collections.sort, which uses PlanSchedule's natural ordering; the entry is a copy carrying
	 * its time string. If no day in the week has any schedule, a new empty PlanSchedule is
	 * returned rather than null.
	 */
	public static PlanSchedule getScheduleForPreviousDay(Plan plan, String day) {
		PlanSchedule planSchedule = new PlanSchedule();
		ArrayList timedSchedules = new ArrayList<>();
		String[] days = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};
		int positionInArray = 0;
		// An unknown day code leaves positionInArray at 0, so the search runs as if day were "MO".
		for (int i = 0; i < days.length; i++) {
			if (days[i].equalsIgnoreCase(day)) {
				positionInArray = i;
				break;
			}
		}
		// Walk backwards through the week until a day with schedules is found
		for (int i = positionInArray - 1; i > -2; i--) {
			// Index -1 wraps to 6 (SU), and the loop ends after checking day itself, so all seven
			// days are visited. For "WE" the order is TU, MO, SU, SA, FR, TH and then WE.
			if (i == -1) {
				i = days.length - 1;
			}
			// Passing false excludes energy-plan block-time schedules, and energy days are padded
			// as in getSchedulesForDay, so a day with only padding still counts as having
			// schedules.
			ArrayList<PlanSchedule> schedulesForDay = getSchedulesForDay(days[i], plan.getPlanSchedules(), plan, false);
			if (schedulesForDay.size() > 0) {
				for (PlanSchedule planSchedule_2 : schedulesForDay) {
					timedSchedules.add(createTimeStringForPlanSchedule(planSchedule_2));
				}
				Collections.sort(timedSchedules);
				planSchedule = (PlanSchedule) timedSchedules.get(timedSchedules.size() - 1);
				break;
			}
			if (i == positionInArray) {
				break;
			}
		}
		return planSchedule;
	}


	/**
	 * Maps a temperature variable type to its localized label. Any other type returns the literal
	 * "No value found".
	 */
	public static String getPlanVariableName(PlanVariable planVariable, Context context) {
		String name = "No value found";
		if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureEco) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_ECO);
		} else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureComfort) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_COMFORT);
		} else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureNight) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_NIGHT);
		} else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureAway) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_AWAY);
		} else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureWindow) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_WINDOW);
		} else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureVacation) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_VACATION);
		} else if (planVariable.getType() == Defines.CAPlanVariableTypeTemperatureComfortPlus) {
			name = context.getString(R.string.PLANS_VARIABLE_TEMPERATURE_COMFORTPLUS);
		}
		return name;
	}


	/**
	 * Case-insensitive match of the two-letter codes used in BYDAY values; an unknown code gives
	 * "".
	 */
	public static String getDayStringFromWeekday(String weekday, Context context) {
		String name = "";

		if (weekday.equalsIgnoreCase("MO")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_MONDAY);
		} else if (weekday.equalsIgnoreCase("TU")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_TUESDAY);
		} else if (weekday.equalsIgnoreCase("WE")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY);
		} else if (weekday.equalsIgnoreCase("TH")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_THURSDAY);
		} else if (weekday.equalsIgnoreCase("FR")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_FRIDAY);
		} else if (weekday.equalsIgnoreCase("SA")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_SATURDAY);
		} else if (weekday.equalsIgnoreCase("SU")) {
			name = context.getString(R.string.CALENDAR_WEEKDAY_SUNDAY);
		}

		return name;
	}


	/**
	 * Shows the active variable's label and its temperature in brackets, formatted by
	 * HelperFunctionsForAttributes as a target temperature, followed by a hammer emoji while an
	 * override is in force (getActiveVariable() > 0). A null planVariable shows PLANS_NOTACTIVE
	 * with no emoji.
	 */
	public static void setActiveScheduleRowText(TextView textView, Plan plan, PlanVariable planVariable, Context context) {
		String overrideString = "";
		if (plan.getActiveVariable() > 0) {
			overrideString = "🔨";
		}

		String welcomeText = "";
		if (planVariable != null) {
			String name = PlanManager.getPlanVariableName(planVariable, context);
			// This Attribute is built only to reuse the target-temperature formatting; the double
			// value is narrowed to float.
			Attribute attribute = new Attribute();
			attribute.setAttributeType(Defines.CAAttributeTypeTargetTemperature);
			attribute.setCurrentValue((float) planVariable.getValue());
			welcomeText = name + " (" + HelperFunctionsForAttributes.getAttributeStringValue(attribute, context) + "°)";

			if (overrideString.length() > 0) {
				welcomeText += " " + overrideString;
			}

		} else {
			welcomeText = context.getString(R.string.PLANS_NOTACTIVE);
		}

		textView.setText(welcomeText);
	}


	/**
	 * Resolves the variable in effect by fixed priority: an override (active variable id) wins
	 * over an active event, which wins over an active schedule; ids of 0 or less mean none. The
	 * result comes from getDeepCopyValue, or null. Example: an override id that is not in the
	 * variable list gives null without falling back to the event.
	 */
	public static PlanVariable getActiveVariable(Plan plan) {
		PlanVariable variable = null;
		ArrayList<PlanSchedule> planSchedules = plan.getPlanSchedules();
		ArrayList<PlanVariable> planVariables = plan.getPlanVariables();

		int activeScheduleID = plan.getActiveSchedule();
		int activeEventID = plan.getActiveEvent();
		int activeVariableID = plan.getActiveVariable();

		if (activeVariableID > 0) {
			for (PlanVariable planVariable : planVariables) {
				if (planVariable.getId() == activeVariableID) {
					variable = planVariable.getDeepCopyValue();
					break;
				}
			}
		} else if (activeEventID > 0) {
			PlanEvent eve = null;
			// There is no break here, so if several events share the id the last one wins; the
			// schedule loop below works the same way.
			for (PlanEvent event : plan.getPlanEvents()) {
				if (event.getId() == activeEventID) {
					eve = event.getDeepCopyValue();
				}
			}
			if (eve != null) {
				int variableID = eve.getVariableID();
				for (PlanVariable planVariable : planVariables) {
					if (planVariable.getId() == variableID) {
						variable = planVariable.getDeepCopyValue();
						break;
					}
				}
			}
		} else if (activeScheduleID > 0) {
			PlanSchedule schedule = null;
			for (PlanSchedule sche : planSchedules) {
				if (sche.getId() == activeScheduleID) {
					schedule = sche.getDeepCopyValue();
				}
			}
			if (schedule != null) {
				int variableID = schedule.getVariableID();
				for (PlanVariable planVariable : planVariables) {
					if (planVariable.getId() == variableID) {
						variable = planVariable.getDeepCopyValue();
						break;
					}
				}
			}
		}

		return variable;
	}


	/**
	 * True only for a user with the service role whose username equals "Installer", ignoring case.
	 * A null user gives false.
	 */
	public static boolean checkIfOwnerIsInstaller(User user) {
		boolean installer = false;
		if (user != null && user.getRole() == Defines.CAUserRoleService) {
			if (user.getUsername().equalsIgnoreCase("Installer"))
				installer = true;
		}

		return installer;
	}


	/**
	 * Grey when the plan is disabled or no variable is active, otherwise the mode colour of the
	 * variable's type, always with a 2-pixel white stroke. The indicator's background must be a
	 * GradientDrawable.
	 */
	public static void setColorIndicatorButton(Button indicator, PlanVariable variable, Context context, Plan plan) {
		int color;

		if (!plan.isEnablead()) {
			color = context.getResources().getColor(R.color.web_app_grey);
		} else if (variable != null) {
			color = getModeColor(variable.getType(), context);
		} else {
			color = context.getResources().getColor(R.color.web_app_grey);
		}
		GradientDrawable gradientDrawable = (GradientDrawable) indicator.getBackground();
		gradientDrawable.setColor(color);
		gradientDrawable.setStroke(2, context.getResources().getColor(R.color.white));
	}


	/**
	 * Types 1 to 5 have their own colour resources; 7 and every other value share
	 * plan_exception_color, so type 200, for example, gets the exception colour.
	 */
	public static int getModeColor(int type, Context context) {
		int color = 0;

		if (type == 2) {
			color = context.getResources().getColor(R.color.plan_comfort_color);
		} else if (type == 3) {
			color = context.getResources().getColor(R.color.plan_eco_color);
		} else if (type == 4) {
			color = context.getResources().getColor(R.color.plan_night_color);
		} else if (type == 5) {
			color = context.getResources().getColor(R.color.plan_away_color);
		} else if (type == 1) {
			color = context.getResources().getColor(R.color.plan_comfort_plus_color);
		} else if (type == 7) {
			color = context.getResources().getColor(R.color.plan_exception_color);
		} else {
			color = context.getResources().getColor(R.color.plan_exception_color);
		}

		return color;
	}


	public static void setPlanNameAndIconForHomeegrams(ImageView planIcon, TextView planName, Plan plan, Context context) {
		// Names are stored encoded and go through Functions.decodeUTF before display, as
		// everywhere in this class.
		String name = Functions.decodeUTF(plan.getName());
		planName.setText(name);
		IconManager.setPlanMonochromeIcon(planIcon, plan, context);
	}


	/**
	 * Same as setPlanNameAndIconForHomeegrams plus the label from getPlanTypeString, which is
	 * empty for types it does not know.
	 */
	public static void setScenarioNameAndIconForHomeegrams(ImageView planIcon, TextView planName, TextView scenarioType, Plan plan, Context context) {
		String scenarioTypeString = PlanManager.getPlanTypeString(plan, context);
		String name = Functions.decodeUTF(plan.getName());
		planName.setText(name);
		scenarioType.setText(scenarioTypeString);
		IconManager.setPlanMonochromeIcon(planIcon, plan, context);
	}


	/**
	 * Non-first trigger rows are prefixed with the localised "or". A trigger value above 0 is a
	 * variable id of the source plan.
	 */
	public static void setHomeegramTriggerPlanIconAndRowText(ImageView icon1, TextView text1, TriggerConditonActionVirtualElement triggerConditonActionVirtualElement, boolean isFirst, Context context) {
		String logic = "";
		if (!isFirst)
			logic = context.getString(R.string.HOMEEGRAMS_LOGIC_OR) + " ";

		// plan is null when the source plan is not in local data; setPlanMonochromeIcon is still
		// called with it below.
		Plan plan = APILocalData.getAPILocalDataReference(context).getPlan(triggerConditonActionVirtualElement.getHomeegramTriggerPlan().getSourcePlanID());

		HomeegramTriggerVirtualObject planVirtualObject = new HomeegramTriggerVirtualObject();
		planVirtualObject.setHomeegramTriggerPlan(triggerConditonActionVirtualElement.getHomeegramTriggerPlan());
		PlanVariable planVariable = null;
		// With a missing plan or a value of 0, planVariable stays null and an event-3 trigger
		// keeps its short text.
		if (plan != null && planVirtualObject.getHomeegramTriggerPlan().getValue() > 0) {
			int id = planVirtualObject.getHomeegramTriggerPlan().getValue();
			for (PlanVariable var : plan.getPlanVariables()) {
				if (var.getId() == id) {
					planVariable = var.getDeepCopyValue();
					break;
				}
			}
		}

		String text = logic + getHomeegramTriggerPlanText(context, planVirtualObject, planVariable);

		IconManager.setPlanMonochromeIcon(icon1, plan, context);
		text1.setText(text);
		// The text colour is forced to black on every bind.
		text1.setTextColor(context.getResources().getColor(R.color.black));
	}


	/**
	 * Builds the "when" sentence for a plan trigger. A missing trigger gives "when..." and source
	 * id 0 gives "when " with a trailing space. Otherwise the plan's name is used, or
	 * GENERAL_PLAN_RESTRICTED for a plan absent from local data, which is then worded as a plan.
	 * Types 50 and above are worded as scenarios, lower types as plans.
	 */
	public static String getHomeegramTriggerPlanText(final Context context, HomeegramTriggerVirtualObject planVirtualObject, PlanVariable planVariable) {
		String triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + "...";

		Plan plan = null;
		if (planVirtualObject.getHomeegramTriggerPlan() != null) {
			if (planVirtualObject.getHomeegramTriggerPlan().getSourcePlanID() != 0) {
				plan = APILocalData.getAPILocalDataReference(context).getPlan(planVirtualObject.getHomeegramTriggerPlan().getSourcePlanID());
				String planName;

				if (plan == null) {
					planName = context.getString(R.string.GENERAL_PLAN_RESTRICTED);
				} else {
					planName = Functions.decodeUTF(plan.getName());
				}

				// An event id of 0 takes the else branch, which ends right after the name with
				// "...".
				if (planVirtualObject.getHomeegramTriggerPlan().getPlanEventID() != 0) {
					if (plan == null || plan.getType() < 50) {
						triggerStatEndString = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_PLAN) + " " + planName + " ";
					} else {
						triggerStatEndString = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_SCENARIO) + " " + planName + " ";
					}

					// Event id 1 appends ACTIVATED and 2 appends DEACTIVATED. Id 3 with a variable
					// replaces the whole sentence with the temperature form. Id 3 without a
					// variable, or any other id, keeps the prefix, which ends in a space with no
					// ellipsis.
					if (planVirtualObject.getHomeegramTriggerPlan().getPlanEventID() == 1) {
						triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_ACTIVATED) + "...";
					} else if (planVirtualObject.getHomeegramTriggerPlan().getPlanEventID() == 2) {
						triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_DEACTIVATED) + "...";
					} else if (planVirtualObject.getHomeegramTriggerPlan().getPlanEventID() == 3 && planVariable != null) {
						triggerStatEndString = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_TEMPERATURE) + " " + planVariable.getName() + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + planName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ACTIVATED) + "...";
					}
				} else {
					if (plan == null || plan.getType() < 50) {
						triggerStatEndString = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_PLAN) + " " + planName + "...";
					} else {
						triggerStatEndString = firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_SCENARIO) + " " + planName + "...";
					}
				}
			} else {
				triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " ";
			}
		}

		return triggerStatEndString;
	}


	/**
	 * Condition rows always start with "And". Any exception is logged and the row is left
	 * unchanged.
	 */
	public static void setHomeegramConditionPlanIconAndRowText(ImageView icon1, TextView text1, TriggerConditonActionVirtualElement triggerConditonActionVirtualElement, boolean isFirst, Context context) {
		try {
			HomeegramConditionVirtualObject planVirtualObject = new HomeegramConditionVirtualObject();
			planVirtualObject.setHomeegramConditionPlan(triggerConditonActionVirtualElement.getHomeegramConditionPlan());

			int id = planVirtualObject.getHomeegramConditionPlan().getSourcePlanID();
			Plan plan = APILocalData.getAPILocalDataReference(context).getPlan(id);
			// No break in this loop, so the last variable with the matching id wins. A null plan
			// skips the loop and leaves planVariable null.
			PlanVariable planVariable = null;
			if (plan != null)
			for (PlanVariable var : plan.getPlanVariables()) {
				if (var.getId() == planVirtualObject.getHomeegramConditionPlan().getValue()) {
					planVariable = var.getDeepCopyValue();
				}
			}

			// Uses HelperFunctionsForHomeegramText.firstCharacterToUpperCase, not the method of
			// the same name in this class.
			String triggerStatBeginString = HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context.getString(R.string.HOMEEGRAMS_LOGIC_AND)) + " ";
			String triggerStatEndString = getHomeegramConditionPlanText(context, planVirtualObject, planVariable);

			text1.setText(triggerStatBeginString + triggerStatEndString);

			// The icon is set after the text, so an exception while building the text leaves the
			// old icon as well.
			IconManager.setPlanMonochromeIcon(icon1, plan, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same structure as getHomeegramTriggerPlanText, worded as "only when". Source events 1 and 2
	 * add ISACTIVE or ISINACTIVE, and event 3 with a variable gives the temperature form ending in
	 * ISACTIVE2. Event 3 without a variable, or any other id, keeps the default "only when..."
	 * text.
	 */
	public static String getHomeegramConditionPlanText(final Context context, HomeegramConditionVirtualObject planVirtualObject, PlanVariable planVariable) {
		String triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + "...";

		Plan plan = null;
		if (planVirtualObject.getHomeegramConditionPlan() != null) {
			if (planVirtualObject.getHomeegramConditionPlan().getSourcePlanID() != 0) {
				plan = APILocalData.getAPILocalDataReference(context).getPlan(planVirtualObject.getHomeegramConditionPlan().getSourcePlanID());
				String planName;

				if (plan == null) {
					planName = context.getString(R.string.GENERAL_PLAN_RESTRICTED);
				} else {
					planName = Functions.decodeUTF(plan.getName());
				}

				if (planVirtualObject.getHomeegramConditionPlan().getSourcePlanEvent() != 0) {
					if (planVirtualObject.getHomeegramConditionPlan().getSourcePlanEvent() == 1 || planVirtualObject.getHomeegramConditionPlan().getSourcePlanEvent() == 2) {

						if (plan == null || plan.getType() < 50) {
							triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_PLAN) + " " + planName + " ";
						} else {
							triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_SCENARIO) + " " + planName + " ";
						}

						if (planVirtualObject.getHomeegramConditionPlan().getSourcePlanEvent() == 1) {
							triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_ISACTIVE) + "...";
						} else if (planVirtualObject.getHomeegramConditionPlan().getSourcePlanEvent() == 2) {
							triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_ISINACTIVE) + "...";
						}
					} else if (planVirtualObject.getHomeegramConditionPlan().getSourcePlanEvent() == 3 && planVariable != null) {
						triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_TEMPERATURE) + " " + planVariable.getName() + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI) + " " + planName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_ISACTIVE2) + "...";
					}
				} else {
					if (plan == null || plan.getType() < 50) {
						triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_PLAN) + " " + planName + "...";
					} else {
						triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_SCENARIO) + " " + planName + "...";
					}
				}
			} else {
				triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + "...";
			}
		}

		return triggerStatEndString;
	}


	/**
	 * Sets the icon and action text for a plan action row. Rows after the first get the AND string
	 * as it is, not passed through firstCharacterToUpperCase. If the target plan is not in local
	 * data, the generic plan icon is used, no variable is looked up and isFirst is ignored.
	 * Exceptions are printed and leave the row as it was.
	 */
	public static void setHomeegramActionPlanIconAndRowText(ImageView icon1, TextView text1, TriggerConditonActionVirtualElement triggerConditonActionVirtualElement, boolean isFirst, Context context) {
		try {
			Plan plan = APILocalData.getAPILocalDataReference(context).getPlan(triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanID());

			HomeegramActionVirtualObject planVirtualObject = new HomeegramActionVirtualObject();
			planVirtualObject.setHomeegramActionPlan(triggerConditonActionVirtualElement.getHomeegramActionPlan());
			PlanVariable planVariable = null;

			if (plan != null) {
				IconManager.setPlanMonochromeIcon(icon1, plan, context);

				int id = planVirtualObject.getHomeegramActionPlan().getValue();
				for (PlanVariable var : plan.getPlanVariables()) {
					if (var.getId() == id) {
						planVariable = var.getDeepCopyValue();
						break;
					}
				}

				String triggerStatText;
				if (isFirst) {
					triggerStatText = getHomeegramActionPlanText(context, planVirtualObject, planVariable);
				} else {
					triggerStatText = context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getHomeegramActionPlanText(context, planVirtualObject, planVariable);
				}

				text1.setText(triggerStatText);
			} else {
				icon1.setBackground(context.getDrawable(R.drawable.monochromeicon_plan));
				text1.setText(getHomeegramActionPlanText(context, planVirtualObject, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds the "then" sentence for a plan action; several branches begin with a space. Target
	 * events 1 and 2 name the plan or scenario, add the delay when it is non-zero, then ACTIVATE
	 * or DEACTIVATE. Event 3 with a variable gives RESTORE, without a delay, for value 0, and the
	 * override sentence with optional delay for any other value. Event 3 without a variable
	 * produces text only for value 0. Target id 0 gives " then...".
	 */
	public static String getHomeegramActionPlanText(final Context context, HomeegramActionVirtualObject planVirtualObject, PlanVariable planVariable) {
		String triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + "...";

		Plan plan = null;
		// Only planVirtualObject is null-checked; its action plan must be set.
		if (planVirtualObject != null) {
			if (planVirtualObject.getHomeegramActionPlan().getTargetPlanID() != 0) {

				plan = APILocalData.getAPILocalDataReference(context).getPlan(planVirtualObject.getHomeegramActionPlan().getTargetPlanID());
				String planName;

				if (plan == null) {
					planName = context.getString(R.string.GENERAL_PLAN_RESTRICTED);
				} else {
					planName = Functions.decodeUTF(plan.getName());
				}

				if (planVirtualObject.getHomeegramActionPlan().getTargetPlanEvent() != 0) {

					if (planVirtualObject.getHomeegramActionPlan().getTargetPlanEvent() == 1 || planVirtualObject.getHomeegramActionPlan().getTargetPlanEvent() == 2) {

						if (plan == null || plan.getType() < 50) {
							triggerStatEndString = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_PLAN) + " " + planName + " ";
						} else {
							triggerStatEndString = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_SCENARIO) + " " + planName + " ";
						}

						if (planVirtualObject.getHomeegramActionPlan().getDelay() != 0) {
							// The delay is printed as given, followed by "s", so a delay of 30
							// gives the AFTER string, then " 30s ".
							triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + planVirtualObject.getHomeegramActionPlan().getDelay() + "s ";
						}

						if (planVirtualObject.getHomeegramActionPlan().getTargetPlanEvent() == 1) {
							triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_ACTIVATE) + "...";
						} else if (planVirtualObject.getHomeegramActionPlan().getTargetPlanEvent() == 2) {
							triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_DEACTIVATE) + "...";
						}
					} else if (planVirtualObject.getHomeegramActionPlan().getTargetPlanEvent() == 3) {
						if (planVariable != null) {

							if (planVirtualObject.getHomeegramActionPlan().getValue() == 0) {
								triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_PLAN) + " " + planName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_RESTORE) + "...";
							} else {

								triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_PLAN) + " " + planName + " ";

								if (planVirtualObject.getHomeegramActionPlan().getDelay() != 0) {
									triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + planVirtualObject.getHomeegramActionPlan().getDelay() + "s ";
								}
								triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_WITH) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_TEMPERATURE) + " " + planVariable.getName() + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_OVERRIDE) + "...";
							}
						} else {
							if (planVirtualObject.getHomeegramActionPlan().getValue() == 0) {
								triggerStatEndString = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.GENERAL_PLAN) + " " + planName + " ";
								if (planVirtualObject.getHomeegramActionPlan().getDelay() != 0) {
									triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + planVirtualObject.getHomeegramActionPlan().getDelay() + "s ";
								}
								triggerStatEndString += context.getString(R.string.HOMEEGRAMS_LOGIC_RESTORE) + "...";
							}
						}
					}
				} else {
					if (plan == null || plan.getType() < 50) {
						triggerStatEndString = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_PLAN) + " " + planName + "...";
					} else {
						triggerStatEndString = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + context.getString(R.string.HOMEEGRAM_SELECTION_SCENARIO) + " " + planName + "...";
					}
				}
			} else {
				triggerStatEndString = " " + context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + "...";
			}
		}

		return triggerStatEndString;
	}


	/**
	 * Lists, without duplicates, the names of plans used by the Homeegram's triggers, then its
	 * conditions, then its actions, where a plan is any entry of type below 50 or one absent from
	 * local data. Names are joined by "," without spaces and written to textView when it is
	 * non-null. It also sets the static TriggerConditionActionListAdapter.showArrowIcon: false
	 * when nothing is found or any name is the restricted label, true otherwise. A null homeegram
	 * changes nothing, not even the flag.
	 */
	public static void getPlansWhichAreUsedInThisHomeegram(Homeegram homeegram, TextView textView, Context context) {
		if (homeegram != null) {
			String name = "";
			ArrayList<String> planNames = new ArrayList<>();
			ArrayList<Integer> planIDs = new ArrayList<>();
			ArrayList<Plan> plans = new ArrayList<>();

			if (homeegram.getHomeegramTriggerPlans() != null && homeegram.getHomeegramTriggerPlans().size() > 0) {
				for (HomeegramTriggerPlan homeegramTriggerPlan : homeegram.getHomeegramTriggerPlans()) {
					// A plan missing from local data (restricted) counts as a plan.
					if (APILocalData.getAPILocalDataReference(context).getPlan(homeegramTriggerPlan.getSourcePlanID()) == null || APILocalData.getAPILocalDataReference(context).getPlan(homeegramTriggerPlan.getSourcePlanID()).getType() < 50) {
						// planIDs holds Integer values, so contains compares by value after
						// autoboxing.
						if (!planIDs.contains(homeegramTriggerPlan.getSourcePlanID())) {
							planIDs.add(homeegramTriggerPlan.getSourcePlanID());
						}
					}
				}
			}

			if (homeegram.getHomeegramConditionPlans() != null && homeegram.getHomeegramConditionPlans().size() > 0) {
				for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
					if (APILocalData.getAPILocalDataReference(context).getPlan(homeegramConditionPlan.getSourcePlanID()) == null || APILocalData.getAPILocalDataReference(context).getPlan(homeegramConditionPlan.getSourcePlanID()).getType() < 50) {
						if (!planIDs.contains(homeegramConditionPlan.getSourcePlanID())) {
							planIDs.add(homeegramConditionPlan.getSourcePlanID());
						}
					}
				}
			}

			if (homeegram.getHomeegramActionPlans() != null && homeegram.getHomeegramActionPlans().size() > 0) {
				for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
					if (APILocalData.getAPILocalDataReference(context).getPlan(homeegramActionPlan.getTargetPlanID()) == null || APILocalData.getAPILocalDataReference(context).getPlan(homeegramActionPlan.getTargetPlanID()).getType() < 50) {
						if (!planIDs.contains(homeegramActionPlan.getTargetPlanID())) {
							planIDs.add(homeegramActionPlan.getTargetPlanID());
						}
					}
				}
			}

			if (planIDs.size() > 0) {
				for (int id : planIDs) {
					Plan plan = APILocalData.getAPILocalDataReference(context).getPlan(id);
					plans.add(plan);
				}
				for (Plan plan : plans) {
					if (plan != null) {
						planNames.add(Functions.decodeUTF(plan.getName()));
					} else {
						planNames.add(context.getString(R.string.GENERAL_PLAN_RESTRICTED));
					}
				}
				for (String planName : planNames) {
					if (name.length() == 0) {
						name = planName;
					} else {
						name += "," + planName;
					}
				}
			}

			if (name.length() == 0) {
				name = context.getString(R.string.GENERAL_PLANS_FALLBACK);
				TriggerConditionActionListAdapter.showArrowIcon = false;
			} else {
				// The test looks for the restricted label inside the joined text, so a plan whose
				// own name contains that label also sets the flag to false.
				if (name.contains(context.getString(R.string.GENERAL_PLAN_RESTRICTED))) {
					TriggerConditionActionListAdapter.showArrowIcon = false;
				} else {
					TriggerConditionActionListAdapter.showArrowIcon = true;
				}
			}

			if (textView != null) {
				textView.setText(name);
			}
		}
	}


	/**
	 * Counterpart of getPlansWhichAreUsedInThisHomeegram for scenarios. Only plans present in
	 * local data with type 50 or above are collected, and the same static arrow flag is written.
	 */
	public static void getScenariosWhichAreUsedInThisHomeegram(Homeegram homeegram, TextView textView, Context context) {
		if (homeegram != null) {
			String name = "";
			ArrayList<String> scenarioNames = new ArrayList<>();
			ArrayList<Integer> scenarioIDs = new ArrayList<>();
			ArrayList<Plan> scenarios = new ArrayList<>();

			if (homeegram.getHomeegramTriggerPlans() != null && homeegram.getHomeegramTriggerPlans().size() > 0) {
				for (HomeegramTriggerPlan homeegramTriggerPlan : homeegram.getHomeegramTriggerPlans()) {
					if (APILocalData.getAPILocalDataReference(context).getPlan(homeegramTriggerPlan.getSourcePlanID()) != null && APILocalData.getAPILocalDataReference(context).getPlan(homeegramTriggerPlan.getSourcePlanID()).getType() >= 50) {
						if (!scenarioIDs.contains(homeegramTriggerPlan.getSourcePlanID())) {
							scenarioIDs.add(homeegramTriggerPlan.getSourcePlanID());
						}
					}
				}
			}

			if (homeegram.getHomeegramConditionPlans() != null && homeegram.getHomeegramConditionPlans().size() > 0) {
				for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
					if (APILocalData.getAPILocalDataReference(context).getPlan(homeegramConditionPlan.getSourcePlanID()) != null && APILocalData.getAPILocalDataReference(context).getPlan(homeegramConditionPlan.getSourcePlanID()).getType() >= 50) {
						if (!scenarioIDs.contains(homeegramConditionPlan.getSourcePlanID())) {
							scenarioIDs.add(homeegramConditionPlan.getSourcePlanID());
						}
					}
				}
			}

			if (homeegram.getHomeegramActionPlans() != null && homeegram.getHomeegramActionPlans().size() > 0) {
				for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
					if (APILocalData.getAPILocalDataReference(context).getPlan(homeegramActionPlan.getTargetPlanID()) != null && APILocalData.getAPILocalDataReference(context).getPlan(homeegramActionPlan.getTargetPlanID()).getType() >= 50) {
						if (!scenarioIDs.contains(homeegramActionPlan.getTargetPlanID())) {
							scenarioIDs.add(homeegramActionPlan.getTargetPlanID());
						}
					}
				}
			}

			if (scenarioIDs.size() > 0) {
				for (int id : scenarioIDs) {
					Plan scenario = APILocalData.getAPILocalDataReference(context).getPlan(id);
					scenarios.add(scenario);
				}
				for (Plan plan : scenarios) {
					if (plan != null) {
						scenarioNames.add(Functions.decodeUTF(plan.getName()));
					} else {
						scenarioNames.add(context.getString(R.string.GENERAL_PLAN_RESTRICTED));
					}
				}
				for (String scenarioName : scenarioNames) {
					if (name.length() == 0) {
						name = scenarioName;
					} else {
						name += "," + scenarioName;
					}
				}
			}

			if (name.length() == 0) {
				name = context.getString(R.string.GENERAL_PLANS_FALLBACK);
				TriggerConditionActionListAdapter.showArrowIcon = false;
			} else {
				if (name.contains(context.getString(R.string.GENERAL_PLAN_RESTRICTED))) {
					TriggerConditionActionListAdapter.showArrowIcon = false;
				} else {
					TriggerConditionActionListAdapter.showArrowIcon = true;
				}
			}

			if (textView != null) {
				textView.setText(name);
			}
		}
	}


	/**
	 * Writes the names of every Homeegram whose trigger, condition or action refers to plan,
	 * joined by ",". An id is added once per matching row, so a Homeegram that uses the plan twice
	 * is listed twice. Nothing is written when plan is null, and GENERAL_HOMEEGRAMS_FALLBACK is
	 * shown when nothing matches.
	 */
	public static void setHomeegramsNameWhichContainThisPlan(TextView textView, Context context, Plan plan) {
		if (plan != null) {
			String name = "";
			ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(context).getHomeegrams();
			ArrayList<Integer> homeegramIds = new ArrayList<>();
			ArrayList<Homeegram> homeegramsWhereInactionPlans = new ArrayList<>();

			for (Homeegram homeegram : homeegrams) {
				if (homeegram.getHomeegramTriggerPlans().size() > 0) {
					for (HomeegramTriggerPlan homeegramTriggerPlan : homeegram.getHomeegramTriggerPlans()) {
						if (homeegramTriggerPlan.getSourcePlanID() == plan.getPlanID()) {
							homeegramIds.add(Integer.valueOf(homeegramTriggerPlan.getHomeegramID()));
						}
					}
				}
				if (homeegram.getHomeegramConditionPlans().size() > 0) {
					for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
						if (homeegramConditionPlan.getSourcePlanID() == plan.getPlanID()) {
							homeegramIds.add(Integer.valueOf(homeegramConditionPlan.getHomeegramID()));
						}
					}
				}
				if (homeegram.getHomeegramActionPlans().size() > 0) {
					for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
						if (homeegramActionPlan.getTargetPlanID() == plan.getPlanID()) {
							// Action rows carry their Homeegram id in getActionHommegramID rather
							// than getHomeegramID.
							homeegramIds.add(Integer.valueOf(homeegramActionPlan.getActionHommegramID()));
						}
					}
				}
			}

			for (int id : homeegramIds) {
				homeegramsWhereInactionPlans.add(APILocalData.getAPILocalDataReference(context).getHomeegram(id));
			}

			for (Homeegram homeegram : homeegramsWhereInactionPlans) {
				if (name.length() == 0) {
					name = Functions.decodeUTF(homeegram.getName());
				} else {
					name += "," + Functions.decodeUTF(homeegram.getName());
				}
			}

			if (name.length() == 0) {
				name = context.getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK);
			}

			textView.setText(name);
		}
	}


	/**
	 * Same search as setHomeegramsNameWhichContainThisPlan, but each Homeegram id is kept once, in
	 * first-seen order, and the objects are returned. A null plan gives an empty list.
	 */
	public static ArrayList<Homeegram> getHomeegramsWhichThisPlanIsIn(Context context, Plan plan) {
		ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(context).getHomeegrams();
		ArrayList<Integer> homeegramIds = new ArrayList<>();
		ArrayList<Homeegram> homeegramsWhereInactionPlans = new ArrayList<>();

		if (plan != null) {
			for (Homeegram homeegram : homeegrams) {
				if (homeegram.getHomeegramTriggerPlans().size() > 0) {
					for (HomeegramTriggerPlan homeegramTriggerPlan : homeegram.getHomeegramTriggerPlans()) {
						if (homeegramTriggerPlan.getSourcePlanID() == plan.getPlanID()) {
							if (!homeegramIds.contains(Integer.valueOf(homeegramTriggerPlan.getHomeegramID())))
								homeegramIds.add(Integer.valueOf(homeegramTriggerPlan.getHomeegramID()));
						}
					}
				}
				if (homeegram.getHomeegramConditionPlans().size() > 0) {
					for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
						if (homeegramConditionPlan.getSourcePlanID() == plan.getPlanID()) {
							if (!homeegramIds.contains(Integer.valueOf(homeegramConditionPlan.getHomeegramID())))
								homeegramIds.add(Integer.valueOf(homeegramConditionPlan.getHomeegramID()));
						}
					}
				}
				if (homeegram.getHomeegramActionPlans().size() > 0) {
					for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
						if (homeegramActionPlan.getTargetPlanID() == plan.getPlanID()) {
							if (!homeegramIds.contains(Integer.valueOf(homeegramActionPlan.getActionHommegramID())))
								homeegramIds.add(Integer.valueOf(homeegramActionPlan.getActionHommegramID()));
						}
					}
				}
			}

			for (int id : homeegramIds) {
				homeegramsWhereInactionPlans.add(APILocalData.getAPILocalDataReference(context).getHomeegram(id));
			}
		}
		return homeegramsWhereInactionPlans;
	}


	/**
	 * Names of plans that list the node, or that have a type-1 event on one of its attributes,
	 * joined by ",". They are not de-duplicated, so a plan can appear once per match; the names
	 * are decoded with decodeUTF.
	 */
	public static void planNamesThatThisNodeIsIn(Context context, TextView textView, Node node) {
		ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(context).getPlans();
		ArrayList<String> planNames = new ArrayList<>();

		// An empty plan list and a list with no match both show GENERAL_PLANS_FALLBACK.
		if (allPlans.size() > 0) {
			for (Plan plan : allPlans) {
				if (plan != null && plan.getNodeIDs().size() > 0) {
					for (int id : plan.getNodeIDs()) {
						if (id == node.getNodeID()) {
							planNames.add(Functions.decodeUTF(plan.getName()));
						}
					}
				}
				if (plan != null) {
					for (PlanEvent planEvent : plan.getPlanEvents()) {
						if (planEvent.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) {
							// Each attribute id is resolved to its node through local data, and
							// both the attribute and the node must be present there.
							for (int i : planEvent.getDeepCopyValue().getAttributeIDs()) {
								Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(i);
								Node node_2 = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
								if (node_2.getNodeID() == node.getNodeID()) {
									planNames.add(Functions.decodeUTF(plan.getName()));
								}
							}
						}
					}
				}
			}

			if (planNames.size() > 0) {
				String names = "";
				for (String name : planNames) {
					if (names.length() == 0) {
						names = name;
					} else {
						names += "," + name;
					}
				}
				textView.setText(names);
			} else {
				textView.setText(context.getString(R.string.GENERAL_PLANS_FALLBACK));
			}
		} else {
			textView.setText(context.getString(R.string.GENERAL_PLANS_FALLBACK));
		}
	}


	/**
	 * Returns plans that involve node: a plan of type below 50 whose node ids include it, or a
	 * plan of any type with an open-window-detection event on one of the node's attributes. The
	 * breaks only leave the inner loops, so a plan can be added more than once: once from its node
	 * list and once per matching event.
	 */
	public static ArrayList<Plan> plansThatUseThisNode(Node node, Context context) {
		ArrayList<Plan> returnList = new ArrayList<>();

		ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(context).getPlans();

		for (Plan plan : allPlans) {

			if (plan.getNodeIDs().size() > 0 && plan.getType() < 50) {
				for (int id : plan.getNodeIDs()) {
					if (id == node.getNodeID()) {
						returnList.add(plan);
						break;
					}
				}
			}

			for (PlanEvent planEvent : plan.getPlanEvents()) {
				if (planEvent.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) {
					for (int i : planEvent.getAttributeIDs()) {
						Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(i);
						Node node_2 = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
						if (node_2.getNodeID() == node.getNodeID()) {
							returnList.add(plan);
							break;
						}
					}
				}
			}
		}
		return returnList;
	}


	/**
	 * Resolves the plan's node ids through local data in list order, skipping id 0 and ids that
	 * are not found. The ids are copied into a new list first, so the plan's own list is only
	 * read.
	 */
	public static ArrayList<Node> nodesInThisPlan(Plan plan, Context context) {
		ArrayList<Node> nodes = new ArrayList<>();
		ArrayList<Integer> nodeIDs_temp = new ArrayList<>();
		nodeIDs_temp.addAll(plan.getNodeIDs());
		for (int id : nodeIDs_temp) {
			if (id != 0) {
				Node node = APILocalData.getAPILocalDataReference(context).getNode(id);
				if (node != null)
					nodes.add(node);
			}
		}
		return nodes;
	}


	/**
	 * Same as nodesInThisPlan, applied to the plan's attribute ids.
	 */
	public static ArrayList<Attribute> attributesInThisPlan(Plan plan, Context context) {
		ArrayList<Attribute> attributes = new ArrayList<>();
		ArrayList<Integer> attributeIDs_temp = new ArrayList<>();
		attributeIDs_temp.addAll(plan.getAttributeIDs());
		for (int id : attributeIDs_temp) {
			if (id != 0) {
				Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(id);
				if (attribute != null)
					attributes.add(attribute);
			}
		}
		return attributes;
	}


	/**
	 * Upper-cases only the first character, so "when" becomes "When". input must be non-empty,
	 * because charAt(0) throws on "".
	 */
	public static String firstCharacterToUpperCase(String input) {
		Character tempChar = Character.valueOf(input.charAt(0));

		Character toUpperCharacter = Character.valueOf(Character.toUpperCase(tempChar.charValue()));
		String restString = input.substring(1, input.length());
		return toUpperCharacter + restString;
	}


	/**
	 * Returns a copy of the schedule with its time string set to "HHMM" from the first BYHOUR and
	 * BYMINUTE, so BYHOUR=7;BYMINUTE=5 gives "0705". If the rule does not parse, the copy is
	 * returned without a time string being set.
	 */
	public static PlanSchedule createTimeStringForPlanSchedule(PlanSchedule planSchedule) {
		PlanSchedule schedule = planSchedule.getDeepCopyValue();
		try {
			// The stored rule text has no "RRULE:" prefix, so every parse in this class prepends
			// it.
			RRule rrule = new RRule("RRULE:" + planSchedule.getrRule());
			String time = getTextFromRRule(rrule);
			schedule.setTimeString(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return schedule;
	}


	/**
	 * Zero-pads hour and minute to two digits each, so 23 and 59 give "2359". A rule without
	 * BYHOUR yields only the minutes, and one with neither yields "".
	 */
	private static String getTextFromRRule(RRule rRule) {
		String stringToReturn = "";

		if (rRule.getByHour().length > 0)
			stringToReturn = (rRule.getByHour()[0] < 10) ? ("0" + rRule.getByHour()[0]) : ("" + rRule.getByHour()[0]);
		if (rRule.getByMinute().length > 0)
			stringToReturn += (rRule.getByMinute()[0] < 10) ? ("0" + rRule.getByMinute()[0]) : ("" + rRule.getByMinute()[0]);

		return stringToReturn;
	}


	/**
	 * Localized label for heating, energy, wind-monitoring and sun-automation plans; any other
	 * type gives "".
	 */
	public static String getPlanTypeString(Plan plan, Context context) {
		String planTypeString = "";
		if (plan.getType() == Defines.CAPlanTypeHeating) {
			planTypeString = context.getString(R.string.PLANS_TYPE_HEATING);
		} else if (plan.getType() == Defines.CAPlanTypeEnergy) {
			planTypeString = context.getString(R.string.PLANS_TYPE_ENERGY);
		} else if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
			planTypeString = context.getString(R.string.SCENARIOS_TYPE_WINDMONITORING);
		} else if (plan.getType() == Defines.CAPlanTypeSunAutomation) {
			planTypeString = context.getString(R.string.SCENARIOS_SCREEN_NEWSCENARIO_SUNAUTOMATION);
		}
		return planTypeString;
	}


	/**
	 * True only when getCADeviceApp returns 3 for the fixed package name passed here and the local
	 * settings hold electricity price 1.
	 */
	public static boolean isElectricityPriceExtensionActivated(Context context) {
		boolean electricityPrice = false;

		int cADeviceApp = AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone");
		HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(context).getHomeeSettings();

		if (cADeviceApp == 3 && homeeSettings.getElectricityPrice() == 1) {
			electricityPrice = true;
		}

		return electricityPrice;
	}


	/**
	 * Builds the operating-time label, ": ", the time, " | " and the interruptions text. For
	 * example, 150 minutes and a true bool parameter give "...: 2 h 30 min | " followed by
	 * PLANS_STATUS_INTERRUPTIONS_WITH. If either part is missing, the result is "-". A parameter
	 * whose unit is "min" in any case sets the time, every other parameter sets the interruptions
	 * part, and the last one of each kind wins.
	 */
	public static String getDetailTextForEnergyPlan(Plan plan, Context context) {
		ArrayList<PlanParameter> planParameters = plan.getPlanParameter();
		String minutesString = "";
		String interruptionsString = "";
		if (planParameters.size() > 0) {
			for (PlanParameter planParameter : planParameters) {
				if (planParameter.getUnit().equalsIgnoreCase("min")) {
					int minutes = planParameter.getValue();
					minutesString = context.getString(R.string.PLANS_SCREEN_EDIT_PARAMETER_OPERATINGTIME) + ": " + getOperatingTimeString(minutes);
				} else {
					if (planParameter.isBoolValue()) {
						interruptionsString = context.getString(R.string.PLANS_STATUS_INTERRUPTIONS_WITH);
					} else {
						interruptionsString = context.getString(R.string.PLANS_STATUS_INTERRUPTIONS_WITHOUT);
					}
				}
			}
		}
		if (minutesString.length() != 0 && interruptionsString.length() != 0) {
			minutesString = minutesString + " | " + interruptionsString;
		} else {
			minutesString = "-";
		}
		return minutesString;
	}


	/**
	 * Same text as getDetailTextForEnergyPlan, written straight into textView.
	 */
	public static void setDetailTextForEnergy(TextView textView, Plan plan, Context context) {
		ArrayList<PlanParameter> planParameters = plan.getPlanParameter();
		String minutesString = "";
		String interruptionsString = "";
		if (planParameters.size() > 0) {
			for (PlanParameter planParameter : planParameters) {
				if (planParameter.getUnit().equalsIgnoreCase("min")) {
					int minutes = planParameter.getValue();
					minutesString = context.getString(R.string.PLANS_SCREEN_EDIT_PARAMETER_OPERATINGTIME) + ": " + getOperatingTimeString(minutes);
				} else {
					if (planParameter.isBoolValue()) {
						interruptionsString = context.getString(R.string.PLANS_STATUS_INTERRUPTIONS_WITH);
					} else {
						interruptionsString = context.getString(R.string.PLANS_STATUS_INTERRUPTIONS_WITHOUT);
					}
				}
			}
		}

		if (minutesString.length() != 0 && interruptionsString.length() != 0) {
			minutesString = minutesString + " | " + interruptionsString;
		} else {
			minutesString = "-";
		}

		textView.setText(minutesString);
	}


	/**
	 * Splits the minutes into hours and remainder: 150 gives "2 h 30 min" and 45 gives "0 h 45
	 * min". Integer division truncates toward zero, so -90 gives "-1 h -30 min".
	 */
	public static String getOperatingTimeString(int minutes) {
		String operatingTime = "";

		int h = minutes / 60;
		int min = minutes % 60;

		operatingTime = h + " h " + min + " min";

		return operatingTime;
	}


	/**
	 * Checks whether a weekly range from startDay startHour:startMinute to endDay
	 * endHour:endMinute can be added without meeting an existing block time. getStartAndEndDate
	 * turns the candidate and each existing block time into concrete upcoming timestamps, which
	 * are then compared. Returns false on any touch or overlap and true otherwise; RRule parse
	 * errors propagate as ParseException.
	 */
	public static boolean isScheduleValid(Plan plan, String startDay, int startHour, int startMinute, String endDay, int endHour, int endMinute) throws ParseException {
		ArrayList<PlanSchedule> planSchedules = plan.getPlanSchedules();
		plan.getPlanID();
		ArrayList<Long> timestamps = getStartAndEndDate(startDay, startHour, startMinute, endDay, endHour, endMinute);
		if (timestamps == null || timestamps.size() < 2)
			return false;

		long startDateMilliseconds = timestamps.get(0).longValue();
		long endDateMilliseconds = timestamps.get(1).longValue();

		String activeDay = "";
		int activeHour = 0;
		int activeMinute = 0;
		String inActiveDay = "";
		int inActiveHour = 0;
		int inActiveMinute = 0;

		// Collect the time ranges of all existing block times (active schedule up to its inactive flank)
		ArrayList<PlanSchedule> blockTimeSchedules = getBlockTimeSchedules(planSchedules, plan.getPlanVariables());
		ArrayList<timestampSet> blockTimeSchedulesTimeStamps = new ArrayList<>();
		for (PlanSchedule blockTimeSchedule : blockTimeSchedules) {
			int variableID = blockTimeSchedule.getVariableID();
			PlanVariable planVariable = null;
			for (PlanVariable planVariables : plan.getPlanVariables()) {
				if (variableID == planVariables.getId()) {
					planVariable = planVariables.getDeepCopyValue();
					break;
				}
			}
			// Only block-time schedules whose variable value is non-zero open a range; those with
			// value 0 are the flanks that close one.
			if (planVariable != null && planVariable.getValue() != 0.0D) {
				int positionInList = blockTimeSchedules.indexOf(blockTimeSchedule);
				PlanSchedule flankSchedule = null;
				// Looks for the closing flank from this schedule's own position onward, then wraps
				// to the start of the list, so a range opened by the last entry can be closed by
				// the first. The search stops early at a schedule whose variable id is unknown.
				// The order is that of getBlockTimeSchedules, which is the plan's list order.
				for (int i = positionInList; i < blockTimeSchedules.size(); i++) {
					int i_variableID = blockTimeSchedules.get(i).getVariableID();
					PlanVariable i_planVariable = null;
					for (PlanVariable planVariables : plan.getPlanVariables()) {
						if (i_variableID == planVariables.getId()) {
							i_planVariable = planVariables.getDeepCopyValue();
							break;
						}
					}

					if (i_planVariable == null) {
						break;
					}
					if (i_planVariable.getValue() == 0.0D) {
						flankSchedule = blockTimeSchedules.get(i).getDeepCopyValue();
						break;
					}
				}

				if (flankSchedule == null) {
					for (int i = 0; i < positionInList; i++) {
						int i_variableID = blockTimeSchedules.get(i).getVariableID();
						PlanVariable i_planVariable = null;
						for (PlanVariable planVariables : plan.getPlanVariables()) {
							if (i_variableID == planVariables.getId()) {
								i_planVariable = planVariables.getDeepCopyValue();
								break;
							}
						}

						if (i_planVariable == null) {
							break;
						}
						if (i_planVariable.getValue() == 0.0D) {
							flankSchedule = blockTimeSchedules.get(i).getDeepCopyValue();
							break;
						}
					}
				}

				RRule rRule = new RRule("RRULE:" + blockTimeSchedule.getrRule());
				RRule rRule2 = new RRule("RRULE:" + flankSchedule.getrRule());

				// Only the first BYDAY, BYHOUR and BYMINUTE values are used. The weekday's enum
				// name is passed to getCalendarDayIntValue, which matches two-letter codes.
				activeDay = rRule.getByDay().get(0).wday.name();
				activeHour = rRule.getByHour()[0];
				activeMinute = rRule.getByMinute()[0];

				boolean invalidTimestamps = false;
				ArrayList<Long> blockTimestamps = new ArrayList<>();
				inActiveDay = rRule2.getByDay().get(0).wday.name();
				inActiveHour = rRule2.getByHour()[0];
				inActiveMinute = rRule2.getByMinute()[0];
				timestamps = getStartAndEndDate(activeDay, activeHour, activeMinute, inActiveDay, inActiveHour, inActiveMinute);
				if (timestamps != null && timestamps.size() >= 2) {
					long activeTimeStampInMilliseconds = timestamps.get(0).longValue();
					long inactiveTimeStampInMilliseconds = timestamps.get(1).longValue();

					blockTimeSchedulesTimeStamps.add(new timestampSet(activeTimeStampInMilliseconds, inactiveTimeStampInMilliseconds));
				} else {
					invalidTimestamps = true;
				}
				if (invalidTimestamps) {
					return false;
				}
			}
		}
		// The new range must neither touch nor overlap any existing block time
		for (timestampSet timestampset : blockTimeSchedulesTimeStamps) {
			boolean overbooked_flag1 = false;
			boolean overbooked_flag2 = false;
			long timestamps_start_1 = timestampset.startTimestamp;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timestamps_start_1);
			// Field 3 is Calendar.WEEK_OF_YEAR, so these are the same instants one week earlier;
			// they catch a candidate that lands on the previous occurrence of a block time.
			calendar.add(3, -1);
			long lastWeekTimestamp = calendar.getTimeInMillis();

			long timestamps_end_1 = timestampset.endTimestamp;
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTimeInMillis(timestamps_end_1);
			calendar2.add(3, -1);
			long lastWeekTimestamp2 = calendar2.getTimeInMillis();
			// An equal start or an equal end, this week or one week earlier, counts as a clash
			// even when the ranges do not otherwise overlap.
			if (startDateMilliseconds == timestamps_start_1 || startDateMilliseconds == lastWeekTimestamp || endDateMilliseconds == timestamps_end_1 || endDateMilliseconds == lastWeekTimestamp2) {
				overbooked_flag1 = true;
			}
			// The comparisons are strict. Example: for a block Mon 08:00 to Mon 10:00, a candidate
			// Mon 09:00 to Mon 11:00 starts inside it and is rejected, while Mon 10:00 to Mon
			// 12:00 passes both tests.
			if ((startDateMilliseconds > timestamps_start_1 && startDateMilliseconds < timestamps_end_1) || (endDateMilliseconds > timestamps_start_1 && endDateMilliseconds < timestamps_end_1) || (startDateMilliseconds < timestamps_start_1 && endDateMilliseconds > timestamps_end_1)) {
				overbooked_flag2 = true;
			}
			if (overbooked_flag1 || overbooked_flag2) {
				return false;
			}
		}

		return true;
	}


	/**
	 * Turns two weekday and time pairs into epoch milliseconds for their next occurrences in the
	 * default time zone. Each day is moved 1 to 7 days ahead, so today's own weekday resolves to a
	 * week from today; if the end falls before the start, it is moved one more week. Example on a
	 * Saturday: start FR 22:00 is 6 days ahead, end MO 06:00 would be 2 days ahead, so a week is
	 * added and it lands on the Monday after that Friday.
	 */
	private static ArrayList<Long> getStartAndEndDate(String activeDay, int activeHour, int activeMinute, String inActiveDay, int inActiveHour, int inActiveMinute) {
		long startDateMilliseconds;
		long endDateMilliseconds;
		ArrayList<Long> timestamps = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		// Today at 00:00:00.000, used below to detect a resolved date that falls on today.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long menuHourMilliseconds = calendar.getTimeInMillis();

		Calendar firstDate = Calendar.getInstance();
		firstDate.set(Calendar.HOUR_OF_DAY, activeHour);
		firstDate.set(Calendar.MINUTE, activeMinute);
		firstDate.set(Calendar.SECOND, 0);
		firstDate.set(Calendar.MILLISECOND, 0);
		int day = getCalendarDayIntValue(activeDay);
		int daysToAdd = day - firstDate.get(Calendar.DAY_OF_WEEK);
		// Because daysToAdd <= 0 also covers a difference of 0, a day equal to today's weekday is
		// pushed a full week ahead.
		if (daysToAdd <= 0)
			daysToAdd += 7;
		firstDate.add(Calendar.DATE, daysToAdd);
		startDateMilliseconds = firstDate.getTimeInMillis();

		Calendar secondDate = Calendar.getInstance();
		secondDate.set(Calendar.HOUR_OF_DAY, inActiveHour);
		secondDate.set(Calendar.MINUTE, inActiveMinute);
		secondDate.set(Calendar.SECOND, 0);
		secondDate.set(Calendar.MILLISECOND, 0);
		day = getCalendarDayIntValue(inActiveDay);
		daysToAdd = day - secondDate.get(Calendar.DAY_OF_WEEK);
		if (daysToAdd <= 0)
			daysToAdd += 7;
		secondDate.add(Calendar.DATE, daysToAdd);
		endDateMilliseconds = secondDate.getTimeInMillis();

		if (endDateMilliseconds < startDateMilliseconds) {
			secondDate.add(Calendar.WEEK_OF_YEAR, 1);
			endDateMilliseconds = secondDate.getTimeInMillis();
		}
		// Hour and minute are cleared so the date can be compared with today's midnight; seconds
		// and milliseconds were already zeroed above.
		firstDate.set(Calendar.HOUR_OF_DAY, 0);
		firstDate.set(Calendar.MINUTE, 0);

		if (menuHourMilliseconds == firstDate.getTimeInMillis()) {
			firstDate.add(Calendar.WEEK_OF_YEAR, 1);
			startDateMilliseconds = firstDate.getTimeInMillis();
		}
		secondDate.set(Calendar.HOUR_OF_DAY, 0);
		secondDate.set(Calendar.MINUTE, 0);

		if (menuHourMilliseconds == secondDate.getTimeInMillis()) {
			secondDate.add(Calendar.WEEK_OF_YEAR, 1);
			endDateMilliseconds = secondDate.getTimeInMillis();
		}
		timestamps.add(Long.valueOf(startDateMilliseconds));
		timestamps.add(Long.valueOf(endDateMilliseconds));

		return timestamps;
	}


	/**
	 * Returns Calendar's DAY_OF_WEEK numbering (SUNDAY 1 to SATURDAY 7) for a two-letter code,
	 * ignoring case; an unknown code gives 0.
	 */
	private static int getCalendarDayIntValue(String activeDay) {
		int day = 0;
		if (activeDay.equalsIgnoreCase("MO")) {
			day = 2;
		} else if (activeDay.equalsIgnoreCase("TU")) {
			day = 3;
		} else if (activeDay.equalsIgnoreCase("WE")) {
			day = 4;
		} else if (activeDay.equalsIgnoreCase("TH")) {
			day = 5;
		} else if (activeDay.equalsIgnoreCase("FR")) {
			day = 6;
		} else if (activeDay.equalsIgnoreCase("SA")) {
			day = 7;
		} else if (activeDay.equalsIgnoreCase("SU")) {
			day = 1;
		}
		return day;
	}


	/**
	 * Returns the weekday codes, in order MO to SU, on which the plan's block times do not reach
	 * the minimum running time. minimumTime 0 means the value of the "operating_time" parameter,
	 * and a null accumulate means the bool of the other parameter. With accumulation a day's
	 * periods are summed; without it, one period must reach the minimum on its own. planSchedule
	 * only selects the source: null uses all plan schedules, any list uses the plan's block-time
	 * schedules, and its contents are not read.
	 */
	public static ArrayList<String> getScheduleDaysNotRunning(Plan plan, ArrayList<PlanSchedule> planSchedule, int minimumTime, Boolean accumulate) {
		ArrayList<String> scheduleDays = new ArrayList<>();
		ArrayList<String> daysToCheckForSchedules = new ArrayList<>();
		daysToCheckForSchedules.add("MO");
		daysToCheckForSchedules.add("TU");
		daysToCheckForSchedules.add("WE");
		daysToCheckForSchedules.add("TH");
		daysToCheckForSchedules.add("FR");
		daysToCheckForSchedules.add("SA");
		daysToCheckForSchedules.add("SU");

		ArrayList<PlanSchedule> tmpSchedules;


		if (planSchedule == null) {
			tmpSchedules = plan.getPlanSchedules();
		} else {
			tmpSchedules = new ArrayList<>();
			ArrayList<PlanSchedule> planSchedules = getBlockTimeSchedules(plan.getPlanSchedules(), plan.getPlanVariables());
			tmpSchedules.addAll(planSchedules);
		}


		PlanParameter op_planParameter = null;
		boolean accumulateDefault = false;
		// Every parameter not named "operating_time" overwrites accumulateDefault, so with several
		// such parameters the last one decides.
		for (PlanParameter planParameter : plan.getPlanParameter()) {
			if (planParameter.getName().equalsIgnoreCase("operating_time")) {
				op_planParameter = planParameter.getDeepCopyValue();
			} else {
				accumulateDefault = planParameter.isBoolValue();
			}
		}

		// Whenever minimumTime is 0, the plan must have an "operating_time" parameter.
		if (minimumTime == 0)
			minimumTime = op_planParameter.getValue();

		if (accumulate == null)
			accumulate = Boolean.valueOf(accumulateDefault);

		for (String day : daysToCheckForSchedules) {
			ArrayList<PlanSchedule> dayPlanSchedules = getBlockSchedulesForDay(day, tmpSchedules, plan);
			ArrayList<Integer> dayTimeInMinutesList = new ArrayList<>();

			// A day without block schedules takes its state from the previous scheduled day. If
			// that day's last entry has a type-200 variable with value 1, a single 0-minute period
			// is recorded, so the day is reported for any positive minimum. Otherwise the list
			// stays empty and the day is skipped.
			if (dayPlanSchedules.size() == 0) {
				PlanSchedule fallBackSchedule = getScheduleForPreviousDay(plan, day);

				if (fallBackSchedule != null) {
					PlanVariable planVariable_0 = getPlanVariable(fallBackSchedule.getVariableID(), plan.getPlanVariables());

					if (planVariable_0 != null) {
						if (planVariable_0.getType() == 200 && planVariable_0.getValue() == 1.0D) {
							dayTimeInMinutesList.add(Integer.valueOf(0));
						}
					}
				}
			} else {
				// The day's schedules are in plan-list order, not sorted by time. If the last one
				// has variable value 0, it adds 1440 minus its minute of the day; an entry at
				// 22:00 adds 120.
				PlanSchedule lastSchedule = dayPlanSchedules.get(dayPlanSchedules.size() - 1);
				if (lastSchedule != null) {
					PlanVariable planVariable = getPlanVariable(lastSchedule.getVariableID(), plan.getPlanVariables());
					if (planVariable != null && planVariable.getValue() == 0.0D) {
						try {
							RRule rrule = new RRule("RRULE:" + lastSchedule.getrRule());
							int time = rrule.getByHour()[0] * 60 + rrule.getByMinute()[0];
							dayTimeInMinutesList.add(Integer.valueOf(1440 - time));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Each schedule with variable value 1 adds one period: the first entry adds its
			// minutes since midnight, and later ones add the gap since the previous entry. A first
			// entry at 06:30 adds 390, and an entry at 18:00 after one at 12:00 adds 360.
			for (int i = 0; i < dayPlanSchedules.size(); i++) {
				PlanSchedule planSchedule_2 = dayPlanSchedules.get(i);
				PlanVariable planVariable_2 = getPlanVariable(planSchedule_2.getVariableID(), plan.getPlanVariables());
				if (planVariable_2 != null && planVariable_2.getValue() == 1.0D) {
					if (i == 0) {
						try {
							RRule rrule = new RRule("RRULE:" + planSchedule_2.getrRule());
							int time = rrule.getByHour()[0] * 60 + rrule.getByMinute()[0];
							dayTimeInMinutesList.add(Integer.valueOf(time));
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						PlanSchedule planSchedule_3 = dayPlanSchedules.get(i - 1);

						try {
							RRule rrule = new RRule("RRULE:" + planSchedule_2.getrRule());
							RRule rrule3 = new RRule("RRULE:" + planSchedule_3.getrRule());
							int time = rrule.getByHour()[0] * 60 + rrule.getByMinute()[0];
							int time2 = rrule3.getByHour()[0] * 60 + rrule3.getByMinute()[0];
							dayTimeInMinutesList.add(Integer.valueOf(time - time2));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// A day with no recorded periods is never reported.
			if (dayTimeInMinutesList.size() == 0) {
				continue;
			}

			boolean render = false;
			if (!accumulate.booleanValue()) {
				// Without accumulation the day fails only if no single period reaches the minimum time
				render = true;
				// Example without accumulation: for periods 120 and 90 with minimum 180, neither
				// reaches 180, so the day is reported.
				for (int timeInMinutes : dayTimeInMinutesList) {
					if (timeInMinutes >= minimumTime) {
						render = false;
						break;
					}
				}
			} else {
				// With accumulation the same periods sum to 210, which is not below 180, so the
				// day is not reported.
				int fullDayTime = 0;
				for (int timeInMinutes : dayTimeInMinutesList) {
					fullDayTime += timeInMinutes;
				}
				if (fullDayTime < minimumTime) {
					render = true;
				}
			}

			if (!render) {
				continue;
			}
			scheduleDays.add(day);
		}

		return scheduleDays;
	}


	/**
	 * Returns a copy of the first variable with the id, or null. getPlanVariableByID, by contrast,
	 * returns the list element itself.
	 */
	public static PlanVariable getPlanVariable(int id, ArrayList<PlanVariable> planVariables) {
		PlanVariable planVariabletoReturn = null;
		for (PlanVariable planVariable : planVariables) {
			if (id == planVariable.getId()) {
				planVariabletoReturn = planVariable.getDeepCopyValue();
				break;
			}
		}
		return planVariabletoReturn;
	}


	/**
	 * The two tests together pass only non-null plans of type below 3.
	 */
	public static ArrayList<Plan> getPlans(ArrayList<Plan> plans) {
		ArrayList<Plan> pl = new ArrayList<>();
		for (Plan plan : plans) {
			if (plan != null && plan.getType() < 50 && plan.getType() < 3)
				pl.add(plan);
		}
		return pl;
	}


	/**
	 * Throughout this class, types 50 and above are scenarios; null entries are dropped.
	 */
	public static ArrayList<Plan> getScenarios(ArrayList<Plan> plans) {
		ArrayList<Plan> pl = new ArrayList<>();
		for (Plan plan : plans) {
			if (plan != null && plan.getType() >= 50)
				pl.add(plan);
		}
		return pl;
	}


	/**
	 * Keeps non-null sun-automation plans only.
	 */
	public static ArrayList<Plan> getSunAutomations(ArrayList<Plan> plans) {
		ArrayList<Plan> pl = new ArrayList<>();
		for (Plan plan : plans) {
			if (plan != null && plan.getType() == Defines.CAPlanTypeSunAutomation)
				pl.add(plan);
		}
		return pl;
	}


	/**
	 * Returns scenarios whose node ids include node, or whose wind-alarm event's first attribute
	 * belongs to node. Each scenario is added at most once. Wind-alarm events must carry at least
	 * one attribute id, because get(0) is read without a size check.
	 */
	public static ArrayList<Plan> scenariosThatUseThisNode(Node node, Context context) {
		ArrayList<Plan> returnList = new ArrayList<>();

		ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(context).getPlans();
		allPlans = getScenarios(allPlans);

		for (Plan plan : allPlans) {
			for (int node_id : plan.getNodeIDs()) {
				if (node_id == node.getNodeID()) {
					returnList.add(plan);
					break;
				}
			}

			// contains uses Plan.equals; a scenario already matched by node id skips the event
			// check.
			if (returnList.contains(plan)) {
				continue;
			}

			for (PlanEvent event : plan.getPlanEvents()) {
				if (event.getEventType() == Defines.CAPlanEventTypeWindAlarm) {
					int attributeID = event.getAttributeIDs().get(0).intValue();
					Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
					if (attribute != null && attribute.getNodeID() == node.getNodeID()) {
						returnList.add(plan);
						break;
					}
				}
			}
		}

		return returnList;
	}


	/**
	 * Joins the names from scenariosThatUseThisNode with ","; an empty result shows
	 * GENERAL_SCENARIOS_FALLBACK.
	 */
	public static void scenarioNamesThatThisNodeIsIn(Context context, TextView textView, Node node) {
		ArrayList<Plan> scenariosWhichUseThisNode = scenariosThatUseThisNode(node, context);
		ArrayList<String> scenarioNames = new ArrayList<>();

		if (scenariosWhichUseThisNode.size() > 0) {
			for (Plan plan : scenariosWhichUseThisNode) {
				if (plan != null) {
					String name = Functions.decodeUTF(plan.getName());
					scenarioNames.add(name);
				}
			}

			if (scenarioNames.size() > 0) {
				String names = "";
				for (String name : scenarioNames) {
					if (names.length() == 0) {
						names = name;
					} else {
						names += "," + name;
					}
				}
				textView.setText(names);
			} else {
				textView.setText(context.getString(R.string.GENERAL_SCENARIOS_FALLBACK));
			}
		} else {
			textView.setText(context.getString(R.string.GENERAL_SCENARIOS_FALLBACK));
		}
	}


	/**
	 * Returns true when the node of every scenario attribute uses the same protocol as the wind
	 * sensor's node, which is taken from the first attribute of the wind-alarm event. A scenario
	 * with no attributes passes even without a wind sensor. With attributes but no wind sensor, or
	 * with a node absent from local data, it fails. Each attribute itself must exist in local
	 * data.
	 */
	public static boolean checkScenarioProtocols(Plan scenario, Context context) {

		Node windNode;
		Node node;
		Attribute attribute;
		PlanEvent windAlarmEvent = getWindAlarmEvent(scenario);

		if (windAlarmEvent != null && windAlarmEvent.getAttributeIDs().size() > 0) {
			int id = windAlarmEvent.getAttributeIDs().get(0).intValue();
			windNode = APILocalData.getAPILocalDataReference(context).getNode(APILocalData.getAPILocalDataReference(context).getAttribute(id).getNodeID());
		} else {
			windNode = null;
		}

		boolean result = true;

		// All scenario devices must use the same protocol as the wind sensor
		if (scenario.getAttributeIDs().size() > 0) {
			for (Iterator<Integer> iterator = scenario.getAttributeIDs().iterator(); iterator.hasNext(); ) {
				int attrID = iterator.next().intValue();
				attribute = APILocalData.getAPILocalDataReference(context).getAttribute(attrID);

				node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());

				if (node == null || windNode == null || node.getProtocol() != windNode.getProtocol()) {
					result = false;
					break;
				}
			}
		}
		return result;
	}


	public static PlanEvent getWindAlarmEvent(Plan plan) {
		PlanEvent windAlarmEvent = null;
		for (PlanEvent planEvent : plan.getPlanEvents()) {
			if (planEvent.getEventType() == Defines.CAPlanEventTypeWindAlarm) {
				windAlarmEvent = planEvent.getDeepCopyValue();
				break;
			}
		}
		return windAlarmEvent;
	}


	public static PlanEvent getNoWindAlarmEvent(Plan plan) {
		PlanEvent noWindAlarmEvent = null;
		for (PlanEvent planEvent : plan.getPlanEvents()) {
			if (planEvent.getEventType() == Defines.CAPlanEventTypeWindNoAlarm) {
				noWindAlarmEvent = planEvent.getDeepCopyValue();
				break;
			}
		}
		return noWindAlarmEvent;
	}


	public static Attribute getWindAlarmAttribute(PlanEvent event, Context context) {
		Attribute returnAttribute = null;

		if (event != null && event.getAttributeIDs().size() > 0) {
			int id = event.getAttributeIDs().get(0).intValue();
			returnAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(id);
		}

		return returnAttribute;
	}


	/**
	 * State label for a scenario row. When getWindStateValue finds the state attribute, 3 shows
	 * connection failed, 1 shows connecting and 0 shows active; with -1 the label follows
	 * isEnablead(). isDetailScreen is not read.
	 */
	public static String getScenarioListText(Plan scenario, Context context, boolean isDetailScreen) {
		String tmpState;
		int windState = getWindStateValue(scenario, context);

		if (windState > -1) {
			if (windState == 3) {
				tmpState = context.getString(R.string.GENERAL_CONNECTION_FAILED);
			} else if (windState == 1) {
				tmpState = context.getString(R.string.GENERAL_CONNECTING);
			} else {
				tmpState = context.getString(R.string.GENERAL_ACTIVE);
			}
		} else {
			if (scenario.isEnablead()) {
				tmpState = context.getString(R.string.GENERAL_ACTIVE);
			} else {
				tmpState = context.getString(R.string.GENERAL_DISABLED);
			}
		}

		return tmpState;
	}


	/**
	 * Walks the scenario's attributes in order and reads special attribute 338 on each one's node.
	 * The first node without it returns -1 at once, and the first target value of 3, 6 or 9
	 * returns 3 at once. A 1, 4 or 7 seen along the way gives 1 at the end, otherwise 0. Examples:
	 * targets 4 then 0 give 1, 4 then 9 give 3, and no attributes at all give 0.
	 */
	public static int getWindStateValue(Plan scenario, Context context) {
		boolean searching = false;
		Attribute targetValueAttr = null;
		Node node;

		// -1: no wind state attribute, 3: connection failed, 1: connecting, 0: connected
		for (Iterator<Integer> iterator = scenario.getAttributeIDs().iterator(); iterator.hasNext(); ) {
			int attrID = iterator.next().intValue();
			Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(attrID);
			node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());

			targetValueAttr = Functions.getSpecialAttribute(node, 338);
			if (targetValueAttr == null) {
				return -1;
			}

			if (targetValueAttr.getTargetValue() == 3.0F || targetValueAttr.getTargetValue() == 6.0F || targetValueAttr.getTargetValue() == 9.0F) {
				return 3;
			}
			if (targetValueAttr.getTargetValue() == 1.0F || targetValueAttr.getTargetValue() == 4.0F || targetValueAttr.getTargetValue() == 7.0F)
				searching = true;
		}

		if (searching) {
			return 1;
		}

		return 0;
	}


	/**
	 * Scenario version of setPlanAdapterViewControles: the settings button opens the scenario info
	 * screen, and the switch is found in scenarioRow by its id. When a restricted user may not
	 * edit, the switch keeps its visibility and gets no new listener, and the state and wind-limit
	 * sections are hidden instead.
	 */
	public static void setScenarioBasicViewControles(final Plan plan, Button settingsButton, final Context context, RelativeLayout scenarioRow) {
		if (plan != null && settingsButton != null) {
			settingsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ScenarioInfoScreenFragmentActivity.class);
					intent.putExtra("planID", plan.getPlanID());
					context.startActivity(intent);
				}
			});
		}

		final Switch enableSwitch = (Switch) scenarioRow.findViewById(R.id.scenario_switch);

		if (plan != null && enableSwitch != null) {
			if (plan.isEnablead() == true) {
				ControlColorManager.setPlanColor(enableSwitch, context, true);
				enableSwitch.setChecked(true);
			} else {
				ControlColorManager.setPlanColor(enableSwitch, context, false);
				enableSwitch.setChecked(false);
			}

			User user = HelperFunctions.getCurrentLogedUser(context);
			if ((user != null && user.getRole() == Defines.CAUserRoleLimited) || AppSettings.getSettingsRef().getIsSimulationMode()) {
				if (HelperFunctions.objectCanEdit(plan.getRestriction()) == true) {
					enableSwitch.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Plan tmpPlan = plan.getDeepCopyValue();

							if (enableSwitch.isChecked() == true) {
								ControlColorManager.setPlanColor(enableSwitch, context, true);
								tmpPlan.setEnablead(true);
								APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
							} else {
								ControlColorManager.setPlanColor(enableSwitch, context, false);
								tmpPlan.setEnablead(false);
								APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
							}
						}
					});
				} else {
					View stateLayout = scenarioRow.findViewById(R.id.scenario_state_layout);
					stateLayout.setVisibility(View.GONE);
					View windLimitLayout = scenarioRow.findViewById(R.id.wind_limit_layout);
					windLimitLayout.setVisibility(View.GONE);
				}

			} else {
				enableSwitch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Plan tmpPlan = plan.getDeepCopyValue();

						if (enableSwitch.isChecked() == true) {
							ControlColorManager.setPlanColor(enableSwitch, context, true);
							tmpPlan.setEnablead(true);
							APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
						} else {
							ControlColorManager.setPlanColor(enableSwitch, context, false);
							tmpPlan.setEnablead(false);
							APICoreCommunication.getAPIReference(context).updatePlan(tmpPlan, Boolean.valueOf(false));
						}
					}
				});
			}
		}
	}


	/**
	 * Fills the wind-monitoring part of a scenario row. It shows the wind layout, writes the
	 * threshold text from the wind-alarm event, wires the limit section to the editing screens,
	 * rebuilds the device list and shows or hides the error hint. Without a wind-alarm event, the
	 * threshold text is left unchanged.
	 */
	public static void setScenarioDevices(final Plan scenario, final Context context, RelativeLayout scenarioRow) {
		((LinearLayout) scenarioRow.findViewById(R.id.wind_layout)).setVisibility(View.VISIBLE);
		((LinearLayout) scenarioRow.findViewById(R.id.sun_layout)).setVisibility(View.GONE);

		int value = 0;
		final PlanEvent event = getWindAlarmEvent(scenario);
		TextView text = (TextView) scenarioRow.findViewById(R.id.plan_detail_screen_plan_note_row_text);
		Attribute windSensorAttribute = null;


		if (event != null) {
			if (event.getAttributeIDs().size() > 0) {
				windSensorAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(event.getAttributeIDs().get(0).intValue());

				if (windSensorAttribute != null) {
					value = event.getTriggerValue();
					String unit = HelperFunctionsForAttributes.getAttributeUnitString(windSensorAttribute);
					// For example, trigger value 40 and unit string U show " >=40 U"; the unit
					// comes from HelperFunctionsForAttributes.
					text.setText(" >=" + value + " " + unit);
				} else {
					text.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
				}
			} else {
				text.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
			}
		}

		// The listener uses the value captured here, so the speed screen opens at the threshold
		// shown when the row was bound.
		final int finalValue = value;
		((LinearLayout) scenarioRow.findViewById(R.id.wind_limit_layout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a sensor attribute the wind-speed screen opens for it; without one the
				// sensor picker opens. Both screens get isDetailScreen set to true.
				if (event.getAttributeIDs().size() > 0) {
					Intent intent = new Intent(context, AddNewWindSpeedFragmentActivity.class);
					intent.putExtra("planID", scenario.getPlanID());
					intent.putExtra("progress", finalValue);
					intent.putExtra("attributeID", (Serializable) event.getAttributeIDs().get(0));
					intent.putExtra("isDetailScreen", true);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, AddNewScenarioSelectWindsensorFragmentActivity.class);
					intent.putExtra("planID", scenario.getPlanID());
					intent.putExtra("isDetailScreen", true);
					context.startActivity(intent);
				}
			}
		});

		final LinearLayout parentLayout = (LinearLayout) scenarioRow.findViewById(R.id.devices_parent_layout);
		// Earlier children are removed so that binding the row again does not duplicate the device
		// list.
		if (parentLayout.getChildCount() > 0) {
			parentLayout.removeAllViews();
		}

		// The wind sensor's attribute comes first, so the sensor is the first device shown,
		// followed by the scenario's own attributes in order.
		ArrayList<Integer> attributeIDs = new ArrayList<>();
		if (event != null && event.getAttributeIDs().size() > 0)
			attributeIDs.add(event.getAttributeIDs().get(0));
		if (scenario.getAttributeIDs().size() > 0) {
			attributeIDs.addAll(scenario.getAttributeIDs());
		}

		// Show at most five devices
		if (attributeIDs.size() > 0) {
			// For example, a sensor plus six devices gives seven ids, and only the first five (the
			// sensor and four devices) are inflated. Each attribute and its node must be present
			// in local data.
			if (attributeIDs.size() > 5) {
				for (int i = 0; i < 5; i++) {
					Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(attributeIDs.get(i).intValue());
					Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
					addChildLayout(parentLayout, context, node, scenario);
				}
			} else {
				for (int i : attributeIDs) {
					Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(i);
					Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
					addChildLayout(parentLayout, context, node, scenario);
				}
			}
		} else {
			LinearLayout layout = (LinearLayout) scenarioRow.findViewById(R.id.wind_devices_header_layout);
			layout.setVisibility(View.GONE);
		}

		int state = getWindStateValue(scenario, context);
		boolean status = checkScenarioProtocols(scenario, context);
		RelativeLayout errorInfoText = (RelativeLayout) scenarioRow.findViewById(R.id.error_info_text);

		// The error hint shows only for state 3 while all devices share the sensor's protocol.
		if (state == 3 && status == true) {
			errorInfoText.setVisibility(View.VISIBLE);
		} else {
			errorInfoText.setVisibility(View.GONE);
		}
	}


	/**
	 * Sun-automation counterpart of setScenarioDevices: it shows the sun layout and fills three
	 * sections from the events of type 7 (eventBright), 6 (eventDark) and 8 (releaseEvent). A
	 * section's text and click handler are set only when its event exists.
	 */
	public static void getSunautomationDevices(final Plan scenario, final Context context, RelativeLayout scenarioRow) {
		((LinearLayout) scenarioRow.findViewById(R.id.wind_layout)).setVisibility(View.GONE);
		((LinearLayout) scenarioRow.findViewById(R.id.sun_layout)).setVisibility(View.VISIBLE);

		LinearLayout eventBrightLayout = (LinearLayout) scenarioRow.findViewById(R.id.sun_event_light);
		TextView text = (TextView) scenarioRow.findViewById(R.id.event_light_detail_text);
		final PlanEvent eventBright = getPlanEventByType(7, scenario.getPlanEvents());


		if (eventBright != null) {
			if (eventBright.getAttributeIDs().size() > 0) {
				Attribute windSensorAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(eventBright.getAttributeIDs().get(0).intValue());

				String unit = HelperFunctionsForAttributes.getAttributeUnitString(windSensorAttribute);
				int cutinValue = eventBright.getTriggerValue();

				PlanVariable lightVariable = getPlanVariableByID(eventBright.getVariableID(), scenario.getPlanVariables());
				// The bright section reads ">= value unit, " followed by
				// getSunAutomationActionString, or by SCENARIOS_ACTION_EDIT_NONE while the event
				// is disabled. The event's variable must be found, because that method
				// dereferences it directly.
				String brightAction = ">= " + cutinValue + " " + unit + ", ";

				if (eventBright.isEnabled()) {
					brightAction += getSunAutomationActionString(lightVariable, context);
				} else {
					brightAction += context.getString(R.string.SCENARIOS_ACTION_EDIT_NONE);
				}

				text.setText(brightAction);
			} else {
				text.setText(context.getString(R.string.GENERAL_SUNSENSOR_FALLBACK));
			}

			eventBrightLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a sensor attribute the brightness screen opens for it; otherwise the
					// sensor picker opens and also receives the plan type.
					if (eventBright.getAttributeIDs().size() > 0) {
						Intent intent = new Intent(context, AddBrightnessValueFragmentActivity.class);
						intent.putExtra("planID", scenario.getPlanID());
						intent.putExtra("isDetailScreen", true);
						intent.putExtra("attributeID", (Serializable) eventBright.getAttributeIDs().get(0));
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, AddNewScenarioSelectWindsensorFragmentActivity.class);
						intent.putExtra("planID", scenario.getPlanID());
						intent.putExtra("planType", scenario.getType());
						intent.putExtra("isDetailScreen", true);
						context.startActivity(intent);
					}
				}
			});

		}


		LinearLayout eventDarkLayout = (LinearLayout) scenarioRow.findViewById(R.id.sun_event_dark);
		TextView text2 = (TextView) scenarioRow.findViewById(R.id.event_dark_detail_text);
		final PlanEvent eventDark = getPlanEventByType(6, scenario.getPlanEvents());

		if (eventDark != null) {
			if (eventDark.getAttributeIDs().size() > 0) {
				Attribute windSensorAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(eventDark.getAttributeIDs().get(0).intValue());

				String unit = HelperFunctionsForAttributes.getAttributeUnitString(windSensorAttribute);
				int cutinValue = eventDark.getTriggerValue();

				PlanVariable lightVariable = getPlanVariableByID(eventDark.getVariableID(), scenario.getPlanVariables());
				// Same layout as the bright section, but with "<= " as the prefix.
				String darkAction = "<= " + cutinValue + " " + unit + ", ";
				if (eventDark.isEnabled()) {
					darkAction += getSunAutomationActionString(lightVariable, context);
				} else {
					darkAction += context.getString(R.string.SCENARIOS_ACTION_EDIT_NONE);
				}
				text2.setText(darkAction);
			} else {
				text2.setText(context.getString(R.string.GENERAL_SUNSENSOR_FALLBACK));
			}

			eventDarkLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (eventDark.getAttributeIDs().size() > 0) {
						Intent intent = new Intent(context, AddBrightnessValueFragmentActivity.class);
						intent.putExtra("planID", scenario.getPlanID());
						intent.putExtra("isDetailScreen", true);
						intent.putExtra("attributeID", (Serializable) eventDark.getAttributeIDs().get(0));
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, AddNewScenarioSelectWindsensorFragmentActivity.class);
						intent.putExtra("planID", scenario.getPlanID());
						intent.putExtra("planType", scenario.getType());
						intent.putExtra("isDetailScreen", true);
						context.startActivity(intent);
					}
				}
			});
		}

		LinearLayout sunEventReleaseTempLayout = (LinearLayout) scenarioRow.findViewById(R.id.sun_event_release_temp);
		TextView releaseText = (TextView) scenarioRow.findViewById(R.id.event_release_temp_detail_text);
		final PlanEvent releaseEvent = getPlanEventByType(8, scenario.getPlanEvents());

		if (releaseEvent != null) {
			// A disabled release event shows GENERAL_INACTIVE and an enabled one shows ">=
			// value°". The click handler is attached in both cases.
			if (releaseEvent.isEnabled() == true) {
				releaseText.setText(">= " + releaseEvent.getTriggerValue() + "°");
			} else {
				releaseText.setText(context.getString(R.string.GENERAL_INACTIVE));
			}

			sunEventReleaseTempLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AddScenarioReleaseTempFragmentActivity.class);
					intent.putExtra("planID", scenario.getPlanID());
					intent.putExtra("isDetailScreen", true);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Inflates one device row into parent with the node's monochrome icon and decoded name and,
	 * for nodes that carry special attribute 338, the scenario's state as coloured text. Tapping
	 * the row opens the node info screen with the "nodeID" extra.
	 */
	public static void addChildLayout(LinearLayout parent, final Context context, final Node node, final Plan scenario) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root ignores the layout root's own layout parameters; the view is
		// added to parent with addView below.
		View view = inflater.inflate(R.layout.scenario_list_device_element, null);

		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.list_row_icon_and_text_and_check_box_layout);
		ImageView imageView = (ImageView) view.findViewById(R.id.list_row_icon_and_text_and_check_box_icon);
		String nodeMonoIcon = IconManager.getNodeMonochromeIconString(node);
		// The icon is looked up by resource name. getIdentifier returns 0 for an unknown name, and
		// setBackgroundResource(0) removes the background.
		int resID = context.getResources().getIdentifier(nodeMonoIcon, "drawable", context.getPackageName());
		imageView.setBackgroundResource(resID);

		TextView deviceName = (TextView) view.findViewById(R.id.list_row_icon_and_text_and_check_box_name_text);
		deviceName.setText(Functions.decodeUTF(node.getName()));

		Attribute targetValueAttr = Functions.getSpecialAttribute(node, 338);
		TextView stateText = (TextView) view.findViewById(R.id.windstate_text);
		if (targetValueAttr != null) {
			// The state comes from getWindStateValue for the whole scenario, not from this node
			// alone, so every device row with the attribute shows the same state.
			int state = getWindStateValue(scenario, context);

			if (state == 3) {
				stateText.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_no_connection));
			} else if (state == 1) {
				stateText.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_try));
			} else {
				stateText.setTextColor(context.getResources().getColor(R.color.notification_background_connection_etstablished));
			}
			stateText.setText(getScenarioListText(scenario, context, false));
		}

		parent.addView(view);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NodeInfoScreen.class);
				intent.putExtra("nodeID", node.getNodeID());
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Returns the first event of the given type as the list element itself, not a copy, or null.
	 * getWindAlarmEvent, by contrast, returns a copy.
	 */
	public static PlanEvent getPlanEventByType(int type, ArrayList<PlanEvent> planEvents) {
		PlanEvent event = null;
		for (PlanEvent planEvent : planEvents) {
			if (planEvent.getEventType() == type) {
				event = planEvent;
				break;
			}
		}
		return event;
	}


	/**
	 * Returns the matching list element itself rather than a copy, or null.
	 */
	public static PlanVariable getPlanVariableByID(int id, ArrayList<PlanVariable> planVariables) {
		PlanVariable planVariable = null;
		for (PlanVariable variable : planVariables) {
			if (variable.getId() == id) {
				planVariable = variable;
				break;
			}
		}
		return planVariable;
	}

	/**
	 * Action label for a sun automation. More than one attribute type gives
	 * SCENARIOS_ACTION_EDIT_CUSTOM. An up/down type gives the OPEN string for value 0 and the
	 * CLOSE string otherwise. A position or slat-position type gives CUSTOM, and anything else
	 * gives NONE. planVariable must be non-null.
	 */
	public static String getSunAutomationActionString(PlanVariable planVariable, Context context) {
		String result = "";
		if (planVariable.getAttributeTypes().size() > 1)
			result = context.getString(R.string.SCENARIOS_ACTION_EDIT_CUSTOM);
		else if (planVariable.getAttributeType() == Defines.CAAttributeTypeUpDown) {
			if (planVariable.getValue() == 0.0D) {
				result = context.getString(R.string.SCENARIOS_ACTION_EDIT_OPEN);
			} else {
				result = context.getString(R.string.SCENARIOS_ACTION_EDIT_CLOSE);
			}
		} else if (planVariable.getAttributeType() == Defines.CAAttributeTypePosition || planVariable.getAttributeType() == Defines.CAAttributeTypeShutterSlatPosition) {
			result = context.getString(R.string.SCENARIOS_ACTION_EDIT_CUSTOM);
		} else {
			result = context.getString(R.string.SCENARIOS_ACTION_EDIT_NONE);
		}
		return result;
	}


	/**
	 * True unless the node's profile is one of the six entrance-gate, perimeter, garage-door,
	 * gate, inner-door or garage-impulse profiles listed.
	 */
	public static boolean scenarioNodeProfileCheck(Node node) {
		if (node.getProfile() != Defines.CANodeProfileEntranceGateOperator &&
				node.getProfile() != Defines.CANodeProfilePerimeterProtectionSystem &&
				node.getProfile() != Defines.CANodeProfileGarageDoorOperator &&
				node.getProfile() != Defines.CANodeProfileGateOperator &&
				node.getProfile() != Defines.CANodeProfileInnerDoorOperator &&
				node.getProfile() != Defines.CANodeProfileGarageDoorImpulseOperator) {
			return true;
		}
		return false;
	}


	/**
	 * Collects the attribute type of every attribute on each node the scenario uses, then the
	 * types of the type-7 event's attributes. Duplicates are kept, so two devices of the same kind
	 * add their types twice. Scenario attributes must exist in local data; nodes that are not
	 * found are skipped.
	 */
	public static ArrayList<Integer> getAllAttributeTypesInScenario(Plan plan, Context context) {
		ArrayList<Integer> attributeTypeIDs = new ArrayList<>();


		for (Iterator<Integer> iterator = plan.getAttributeIDs().iterator(); iterator.hasNext(); ) {
			int attrID = iterator.next().intValue();
			Attribute attribute = APILocalData.getAPILocalDataReference(context).getAttribute(attrID);
			Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
			if (node != null) {
				for (Attribute attr : node.getAttributes()) {
					attributeTypeIDs.add(Integer.valueOf(attr.getAttributeType()));
				}
			}

		}

		PlanEvent sunEvent = getPlanEventByType(7, plan.getPlanEvents());
		if (sunEvent != null && sunEvent.getAttributeIDs().size() > 0) {
			for (Iterator<Integer> iterator = sunEvent.getAttributeIDs().iterator(); iterator.hasNext(); ) {
				int attributeID = iterator.next().intValue();
				Attribute sunAttribute = APILocalData.getAPILocalDataReference(context).getAttribute(attributeID);
				if (sunAttribute != null)
					attributeTypeIDs.add(Integer.valueOf(sunAttribute.getAttributeType()));
			}
		}
		return attributeTypeIDs;
	}


	/**
	 * Maps a bearing in degrees to one of eight compass labels, each covering 45 degrees with its
	 * upper edge inclusive: 22.5 is north, 22.6 northeast and 100 east. Values below 0 or above
	 * 360 give "".
	 */
	public static String getDirection(double degree, Context context) {
		String dir = "";

		if (degree >= 337.5D && degree <= 360.0D || degree >= 0.0D && degree <= 22.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTH);
		} else if (degree > 22.5D && degree <= 67.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTHEAST);
		} else if (degree > 67.5D && degree <= 112.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_EAST);
		} else if (degree > 112.5D && degree <= 157.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_SOUTHEAST);
		} else if (degree > 157.5D && degree <= 202.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_SOUTH);
		} else if (degree > 202.5D && degree <= 247.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_SOUTHWEST);
		} else if (degree > 247.5D && degree <= 292.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_WEST);
		} else if (degree > 292.5D && degree <= 337.5D) {
			dir = context.getString(R.string.SCENARIOS_SCREEN_COMPASS_DIRECTION_NORTHWEST);
		}

		return dir;
	}

	/**
	 * Indexes 0 to 6 map to MO to SU, the same order as the days array in
	 * getScheduleForPreviousDay; any other index gives "".
	 */
	public static String getDayString(int selectedDay) {
		String dayToset = "";
		if (selectedDay == 0) {
			dayToset = "MO";
		} else if (selectedDay == 1) {
			dayToset = "TU";
		} else if (selectedDay == 2) {
			dayToset = "WE";
		} else if (selectedDay == 3) {
			dayToset = "TH";
		} else if (selectedDay == 4) {
			dayToset = "FR";
		} else if (selectedDay == 5) {
			dayToset = "SA";
		} else if (selectedDay == 6) {
			dayToset = "SU";
		}
		return dayToset;
	}
}
