package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanVariable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the condition editor as a cascade of lists: a plan or scenario, then its state, then a
 * heating variable or check moment. Each click clears the sections below it and fills the next
 * one. Rows are inflated with a null parent and then added with addView, so layout_* attributes on
 * each row's root are ignored. That null parent is what the InflateParams lint warning is
 * suppressed for.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {
    private View rootView;
    private Homeegram homeegram;
    private LayoutInflater inflater;
    /**
     * Holds the condition being edited across all steps. setConditionPlanContent and
     * setConditionScenarioContent replace it with a fresh object, which drops every earlier
     * selection.
     */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    // ConditionConditionTypeHomeegram Listeners ***************************************************************************************************
    private View.OnClickListener conditionHomeegramEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onConditionHomeegramEventLineClick(view);
        }
    };
    // ConditionConditionTypePlan Listeners ********************************************************************************************************
    private View.OnClickListener conditionPlanListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onConditionPlanLineClick(view);
        }
    };
    // ConditionConditionTypeScenario Listeners ****************************************************************************************************
    private View.OnClickListener conditionScenarioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onConditionScenarioLineClick(view);
        }
    };
    // ConditionConditionTypePlanEvent Listeners **************************************************************************************************
    private View.OnClickListener conditionPLanEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onConditionPLanEventLineClick(view);
        }
    };

    // ConditionConditionTypePlanVariable Listeners **************************************************************************************************
    private View.OnClickListener conditionPlanVariableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onConditionPlanVariableLineClick(view);
        }
    };

    public void setConditionHomeegramEventContent() {
        LinearLayout conditionHomeegramEventContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
        // Clearing first lets repeated calls rebuild the list without duplicating rows.
        if (conditionHomeegramEventContentLinearLayout.getChildCount() > 0) {
            conditionHomeegramEventContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSTATE));
        // The header's tag 0 is not an event code, and the header gets no click listener.
        listRowTextAndCheckBox.setTag(0);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox);
        RelativeLayout listRowTextAndCheckBox3 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox3.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISPLAYING));
        // Each row's tag is the event code stored on click. Rows appear in the order 3, 4, 1, 2,
        // so display order and code order differ.
        listRowTextAndCheckBox3.setTag(3);
        listRowTextAndCheckBox3.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox3);
        RelativeLayout listRowTextAndCheckBox2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox2.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISSTOPPED));
        listRowTextAndCheckBox2.setTag(4);
        listRowTextAndCheckBox2.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox2);
        RelativeLayout listRowTextAndCheckBox4 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox4.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISACTIVE));
        listRowTextAndCheckBox4.setTag(1);
        listRowTextAndCheckBox4.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox4);
        RelativeLayout listRowTextAndCheckBox5 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox5.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ISINACTIVE));
        listRowTextAndCheckBox5.setTag(2);
        listRowTextAndCheckBox5.setOnClickListener(conditionHomeegramEventListener);
        conditionHomeegramEventContentLinearLayout.addView(listRowTextAndCheckBox5);
        smoothScrollToBottom(conditionHomeegramEventContentLinearLayout);
    }

    public void onConditionHomeegramEventLineClick(View view) {
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout conditionHomeegramEventContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
        // Starts at 1 to skip the header at index 0.
        for (int i = 1; i < conditionHomeegramEventContentLinearLayout.getChildCount(); i++) {
            // Compares tag references, not values. The clicked row still matches itself because
            // its tag is the same object.
            if (conditionHomeegramEventContentLinearLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) conditionHomeegramEventContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }
        // Tags on these rows must be Integer for this cast.
        homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram().setSourceHomeegramEvent((Integer) view.getTag());
        // Choosing any event resets the check moment to 1 before the check moment section is
        // rebuilt.
        homeegramConditionVirtualFinalObject.getHomeegramConditionHomeegram().setCheckMoment(1);
        setBottomText(HelperFunctionsForHomeegramText.getHomeegramConditionHomeegramText(getActivity(), homeegramConditionVirtualFinalObject));
        // A chosen event is a complete condition, so committing is allowed from here.
        checkCommitButtonVisability(true);
        setCheckMomentContent();
    }

    public void removeConditionHomeegramEventContent() {
        LinearLayout conditionHomeegramEventContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
        if (conditionHomeegramEventContentLinearLayout.getChildCount() > 0) {
            conditionHomeegramEventContentLinearLayout.removeAllViews();
        }
    }

    private void setConditionPlanContent() {
        // Plans and scenarios both use a HomeegramConditionPlan bound to the current homeegram's
        // ID.
        HomeegramConditionPlan homeegramConditionPlan = new HomeegramConditionPlan();
        homeegramConditionPlan.setHomeegramID(homeegram.getHomeegramID());
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionPlan(homeegramConditionPlan);
        removeConditionTimeContent();
        ArrayList<Plan> planArrayList = APILocalData.getAPILocalDataReference(getContext()).getPlans();
        ArrayList<Plan> scenarioFilteredList = new ArrayList<>();
        // plan types below 50 are plans, 50 and above are scenarios
        for (Plan plan : planArrayList) {
            // Types 0–49 go to this list and 50 and above go to the scenario list, so each plan
            // shows in exactly one of them.
            if (plan.getType() < 50) {
                scenarioFilteredList.add(plan);
            }
        }
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
        if (conditionPlanContentLinearLayout.getChildCount() > 0) {
            conditionPlanContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox2 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox2.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPLAN));
        conditionPlanContentLinearLayout.addView(listRowTextAndCheckBox2);
        for (Plan plan : scenarioFilteredList) {
            RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
            PlanManager.setPlanNameAndIconForHomeegrams((ImageView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_icon),
                    (TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text),
                    plan, getContext());
            // The plain tag is what the click handler compares and casts to a plan ID for lookup.
            // The keyed tag carries the same ID.
            listRowTextAndCheckBox.setTag(plan.getPlanID());
            listRowTextAndCheckBox.setTag(R.id.tag_trigger_plan_id, plan.getPlanID());
            conditionPlanContentLinearLayout.addView(listRowTextAndCheckBox);
            listRowTextAndCheckBox.setOnClickListener(conditionPlanListener);
        }
        smoothScrollToBottom(conditionPlanContentLinearLayout);
    }

    public void onConditionPlanLineClick(View view) {
        // Clears state, check moment and variable sections first, so choices made for a previously
        // selected plan don't stay on screen.
        removeConditionPlanEventContent();
        removeConditionCheckMometnContent();
        removeConditionPlanVariableContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        ImageView imageView = null;
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
        // Starts at 0, so the header row is visited too. Its tag is never set, so it always takes
        // the "not clicked" branch. Rows without the name text or icon view are skipped by the
        // null checks.
        for (int i = 0; i < conditionPlanContentLinearLayout.getChildCount(); i++) {
            imageView = (ImageView) conditionPlanContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if (conditionPlanContentLinearLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) conditionPlanContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
                // Unselected rows get the monochrome icon; the clicked row gets the pink one.
                if (imageView != null) {
                    IconManager.setPlanMonochromeIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) conditionPlanContentLinearLayout.getChildAt(i).getTag()), getContext());
                }
            } else {
                if (imageView != null) {
                    IconManager.setPlanPinkIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) view.getTag()), getContext());
                }
            }
        }
        // The cast, text and state list are all inside this try. If any step throws, the stack
        // trace is printed and the commit button is still hidden below.
        try {
            // Must be set before setConditionPlanEventContent, which reads the source plan ID back
            // to decide on the heating variable row.
            homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setSourcePlanID((Integer) view.getTag());
            setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, null));
            setConditionPlanEventContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A plan alone is not a complete condition, so commit stays hidden until a state is
        // chosen.
        checkCommitButtonVisability(false);
    }

    private void removeConditionPlanContent() {
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
        if (conditionPlanContentLinearLayout.getChildCount() > 0) {
            conditionPlanContentLinearLayout.removeAllViews();
        }
        // Removing the plan list also clears the homeegram event list.
        removeConditionHomeegramEventContent();
    }

    private void setConditionScenarioContent() {
        // Same reset as setConditionPlanContent: a scenario condition is stored as a plan
        // condition.
        HomeegramConditionPlan homeegramConditionPlan = new HomeegramConditionPlan();
        homeegramConditionPlan.setHomeegramID(homeegram.getHomeegramID());
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionPlan(homeegramConditionPlan);
        removeConditionTimeContent();
        ArrayList<Plan> planArrayList = APILocalData.getAPILocalDataReference(getContext()).getPlans();
        ArrayList<Plan> scenarioFilteredList = new ArrayList<>();
        for (Plan plan : planArrayList) {
            // Only types 50 and above; the complement of the filter in setConditionPlanContent.
            if (plan.getType() >= 50) {
                scenarioFilteredList.add(plan);
            }
        }
        LinearLayout conditionScenarioContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
        if (conditionScenarioContentLinearLayout.getChildCount() > 0) {
            conditionScenarioContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox2 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox2.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSCENARIO));
        conditionScenarioContentLinearLayout.addView(listRowTextAndCheckBox2);
        for (Plan plan : scenarioFilteredList) {
            // Scenario rows use a layout with a description text, which
            // setScenarioNameAndIconForHomeegrams fills as well.
            RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_with_icon_check_moment_layout, null);
            PlanManager.setScenarioNameAndIconForHomeegrams((ImageView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_icon),
                    (TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text),
                    (TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_descritption_text),
                    plan, getContext());
            listRowTextAndCheckBox.setTag(plan.getPlanID());
            listRowTextAndCheckBox.setTag(R.id.tag_trigger_plan_id, plan.getPlanID());
            conditionScenarioContentLinearLayout.addView(listRowTextAndCheckBox);
            listRowTextAndCheckBox.setOnClickListener(conditionScenarioListener);
        }
        smoothScrollToBottom(conditionScenarioContentLinearLayout);
    }

    public void onConditionScenarioLineClick(View view) {
        // Same downstream clearing as onConditionPlanLineClick, so state and variable choices for
        // the previous scenario are removed.
        removeConditionPlanEventContent();
        removeConditionCheckMometnContent();
        removeConditionPlanVariableContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        ImageView imageView = null;
        LinearLayout conditionPlanContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
        // Same header handling as the plan list: its untagged header always counts as unselected
        // and is guarded by the null checks.
        for (int i = 0; i < conditionPlanContentLinearLayout.getChildCount(); i++) {
            imageView = (ImageView) conditionPlanContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if (conditionPlanContentLinearLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) conditionPlanContentLinearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
                if (imageView != null) {
                    IconManager.setPlanMonochromeIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) conditionPlanContentLinearLayout.getChildAt(i).getTag()), getContext());
                }
            } else {
                if (imageView != null) {
                    IconManager.setPlanPinkIcon(imageView, APILocalData.getAPILocalDataReference(getActivity()).getPlan((Integer) view.getTag()), getContext());
                }
            }
        }
        try {
            // Scenario choice is written to the plan condition. The state list built next is the
            // same one used for plans.
            homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setSourcePlanID((Integer) view.getTag());
            setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, null));
            setConditionPlanEventContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Commit stays hidden until a state is chosen.
        checkCommitButtonVisability(false);
    }

    private void removeConditionScenarioContent() {
        LinearLayout conditionScenarioContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
        if (conditionScenarioContentLinearLayout.getChildCount() > 0) {
            conditionScenarioContentLinearLayout.removeAllViews();
        }
        // Removing the scenario list also clears the homeegram event list.
        removeConditionHomeegramEventContent();
    }

    public void setConditionPlanEventContent() {
        LinearLayout planEventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
        if (planEventContentLayout.getChildCount() > 0) {
            planEventContentLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSTATE));
        // Header tag 0 is outside the state codes 1–3 and has no listener.
        listRowTextAndCheckBox.setTag(0);
        planEventContentLayout.addView(listRowTextAndCheckBox);
        listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_ISACTIVE));
        // Tags 1 and 2 are the plan event codes stored on click.
        listRowTextAndCheckBox.setTag(1);
        listRowTextAndCheckBox.setOnClickListener(conditionPLanEventListener);
        planEventContentLayout.addView(listRowTextAndCheckBox);
        listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_ISINACTIVE));
        listRowTextAndCheckBox.setTag(2);
        listRowTextAndCheckBox.setOnClickListener(conditionPLanEventListener);
        planEventContentLayout.addView(listRowTextAndCheckBox);
        // Relies on the source plan ID set by the plan or scenario click just before this call.
        int planId = homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().getSourcePlanID();
        // The result is used without a null check. When this is reached from a plan or scenario
        // click, an exception here lands in that caller's catch.
        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planId);

        // heating plans additionally offer a variable condition
        if (plan.getType() == 1) {
            listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_HEATING_VARIABLE_CONDITION));
            // Tag 3 makes the click handler open the variable list instead of the check moment
            // section.
            listRowTextAndCheckBox.setTag(3);
            listRowTextAndCheckBox.setOnClickListener(conditionPLanEventListener);
            planEventContentLayout.addView(listRowTextAndCheckBox);
        }
        smoothScrollToBottom(planEventContentLayout);
    }

    public void onConditionPLanEventLineClick(View view) {
        // Clears any earlier variable list so it disappears when switching from tag 3 to another
        // state.
        removeConditionPlanVariableContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout planEventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
        // Starts at 1 to skip the header at index 0.
        for (int i = 1; i < planEventContentLayout.getChildCount(); i++) {
            if (planEventContentLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView textView = (TextView) planEventContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (textView != null) {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }
        homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setSourcePlanEvent((Integer) view.getTag());
        // The check moment is reset to 1 for every state, including the variable condition (tag
        // 3).
        homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setCheckMoment(1);
        // The bottom text is refreshed before branching, so it reflects the chosen state even
        // while a variable is still pending.
        setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, null));
        // For tag 3 the condition needs a variable first, so commit stays hidden and no check
        // moment section is shown.
        if ((Integer) view.getTag() == 3) {
            setConditionPlanVariableContent();
        } else {
            checkCommitButtonVisability(true);
            setCheckMomentContent();
        }
    }

    public void removeConditionPlanEventContent() {
        LinearLayout conditionScenarioContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
        if (conditionScenarioContentLinearLayout.getChildCount() > 0) {
            conditionScenarioContentLinearLayout.removeAllViews();
        }
    }

    public void setConditionPlanVariableContent() {
        LinearLayout planVariableContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);
        if (planVariableContentLinearLayout.getChildCount() > 0) {
            planVariableContentLinearLayout.removeAllViews();
        }
        RelativeLayout listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECT_PLAN_HEATING_VARIABLE));
        planVariableContentLinearLayout.addView(listRowTextAndCheckBox);
        // With no plan for the stored ID, only the header is shown and no scroll happens.
        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().getSourcePlanID());
        if (plan != null) {
            ArrayList<PlanVariable> planVariableArrayList = plan.getPlanVariables();
            // Variables are ordered with Plan.TypeComparator. An empty list just leaves the header
            // alone.
            if (planVariableArrayList.size() > 0) {
                Collections.sort(planVariableArrayList, new Plan.TypeComparator());
            }
            for (PlanVariable planVariable : planVariableArrayList) {
                String planVariableName = PlanManager.getPlanVariableName(planVariable, getContext());
                int type = planVariable.getType();
                listRowTextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_plan_color, null);
                ((TextView) listRowTextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(planVariableName);
                // The button only shows the variable's mode color; the row itself carries the
                // click listener.
                Button button = ((Button) listRowTextAndCheckBox.findViewById(R.id.customized_info_color_outter));
                int color = PlanManager.getModeColor(type, getContext());
                ((GradientDrawable) button.getBackground()).setColor(color);
                int outerColor = getContext().getResources().getColor(R.color.white);
                ((GradientDrawable) button.getBackground()).setStroke(2, outerColor);
                // The tag is the plan variable ID, which the variable click handler reads.
                listRowTextAndCheckBox.setTag(planVariable.getId());
                listRowTextAndCheckBox.setOnClickListener(conditionPlanVariableListener);
                planVariableContentLinearLayout.addView(listRowTextAndCheckBox);
            }
            smoothScrollToBottom(planVariableContentLinearLayout);
        }
    }

}
