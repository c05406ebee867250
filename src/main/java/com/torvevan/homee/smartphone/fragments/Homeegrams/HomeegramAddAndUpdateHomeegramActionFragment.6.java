package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Plan;

import java.util.ArrayList;

/**
 * Rows are inflated with a null parent and then added with addView, so the layout parameters on
 * each row's root tag are not applied.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private Homeegram homeegram;

    private View rootView;
    private LayoutInflater inflater;

    /**
     * This holds the action being assembled. It is replaced whenever a plan or scenario category
     * is opened, and each later step writes into it.
     */
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;


    // personal onclick listeners

    private View.OnClickListener actionHomeegramDelayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionHomeegramDelayLineClick(v);
        }
    };

    private View.OnClickListener actionPlanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionPlanLineClick(v);
        }
    };

    private View.OnClickListener actionScenarioListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionScenarioLineClick(v);
        }
    };

    private View.OnClickListener actionPlanEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionPlanEventLineClick(v);
        }
    };



    // delay content
    private void setHomeegramDelayContentLayout() {

        LinearLayout homeegramDelayContentLayout =
                (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
        // Clearing first keeps a rebuild from appending a second copy of the rows.
        if (homeegramDelayContentLayout.getChildCount() > 0) {
            homeegramDelayContentLayout.removeAllViews();
        }

        // The commit button is hidden while the list is rebuilt and is shown again by the
        // preselected "no delay" row below.
        checkCommitButtonVisability(false);

        RelativeLayout currentLayoutItem;

        // Header
        currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        homeegramDelayContentLayout.addView(currentLayoutItem);

        // Delay
        currentLayoutItem =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView delayText =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
        delayText.setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Tag 21 marks the delay row and tag 20 the no-delay row. onActionHomeegramDelayLineClick
        // switches on these values.
        currentLayoutItem.setTag(21);
        homeegramDelayContentLayout.addView(currentLayoutItem);
        currentLayoutItem.setOnClickListener(actionHomeegramDelayListener);

        // No Delay
        currentLayoutItem =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView noDelayText =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
        noDelayText.setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        currentLayoutItem.setTag(20);
        // The tag was set to 20 one line above, so this branch always runs. Each rebuild of the
        // delay list therefore preselects "no delay", resets the delay to 0 and shows the commit
        // button.
        if ((Integer) currentLayoutItem.getTag() == 20) {
            noDelayText.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));
            checkCommitButtonVisability(true);
            // A homeegram action takes precedence over a plan action. Only the homeegram branch
            // refreshes the bottom action text.
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(0);
                checkCommitButtonVisability(true);

                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
            }
            else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay(0);
                checkCommitButtonVisability(true);
            }
        }

        homeegramDelayContentLayout.addView(currentLayoutItem);
        currentLayoutItem.setOnClickListener(actionHomeegramDelayListener);

        // The list is scrolled into view so the newly added choices are visible.
        smoothScrollToBottom(homeegramDelayContentLayout);
    }

    // click method

    private void onActionHomeegramDelayLineClick(View v) {

        // Any open seconds section is removed first, so switching between delay and no delay never
        // leaves stale input behind.
        removeActionHomeegramDelaySecondsLayout();

        TextView changedTextView;
        TextView changedAllTextView;
        LinearLayout currentContentLayout;
        View currentLayoutItem;
        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        // rest color back to black
        currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            currentLayoutItem = currentContentLayout.getChildAt(i);
            // Tags are compared by reference. This still skips only the clicked row because the
            // clicked view is itself one of these children and tags within one list are distinct.
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView = (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView != null)
                {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // This repeats the no-delay preselection from setHomeegramDelayContentLayout for when the
        // user taps the row again.
        if ((Integer) v.getTag() == 20) {
            checkCommitButtonVisability(true);
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(0);
                checkCommitButtonVisability(true);

                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
            }
            else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay(0);
               checkCommitButtonVisability(true);
            }

        }
        else if ((Integer) v.getTag() == 21) {
            // Committing waits until a number of seconds has been chosen in the seconds section.
            checkCommitButtonVisability(false);
            setActionHomeegramDelaySecondsLayout();
        }
    }

    /**
     * Hiding the commit button here means it returns only through a new delay choice.
     */
    private void removeActionHomeegramDelayContent() {
        // Delay Layout
        LinearLayout delayContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
        if (delayContentLayout.getChildCount() > 0) {
            delayContentLayout.removeAllViews();
        }

        removeActionHomeegramDelaySecondsLayout();

        checkCommitButtonVisability(false);
    }

    // PLan Content
    private void setActionPlanContent() {

        // Choosing the plan category replaces the working action object, so any earlier action
        // choice is dropped. Only a plan action is set here, which leaves the homeegram action
        // null.
        removeActionHomeeModeContent();

        HomeegramActionPlan newHomeegramActionPlan = new HomeegramActionPlan();
        newHomeegramActionPlan.setActionHommegramID(homeegram.getHomeegramID());

        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        homeegramActionVirtualFinalObject.setHomeegramActionPlan(newHomeegramActionPlan);

        APILocalData localDataReference = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Plan> totalPlanArrayList = localDataReference.getPlans();
        ArrayList<Plan> planArrayList = new ArrayList<>();

        for (Plan plan : totalPlanArrayList) {
            // Only plans with a type below 50 are listed here. Scenarios come from
            // PlanManager.getScenarios instead.
            if (plan.getType() < 50) {
                planArrayList.add(plan);
            }
        }

        if (totalPlanArrayList.size() != 0) {

            LinearLayout planContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);
            if (planContentLayout.getChildCount() > 0) {
                planContentLayout.removeAllViews();
            }

            RelativeLayout currentLayoutItem;

            // Header
            currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView planHeaderTextView =
                    (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            planHeaderTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPLAN));
            // The header carries tag 0 so it stays distinct from the plan ID tags during the
            // recolor loop.
            currentLayoutItem.setTag(0);
            planContentLayout.addView(currentLayoutItem);

            for (Plan currentPlan : planArrayList) {

                currentLayoutItem =
                        (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                ImageView currentPlanIcon = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
                TextView currentPlanNameText =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);

                PlanManager.setPlanNameAndIconForHomeegrams(currentPlanIcon, currentPlanNameText, currentPlan, getContext());

                // The tag holds the plan ID. The click handler reads it back as the target plan ID
                // and uses it to fetch the plan for each row's icon.
                currentLayoutItem.setTag(currentPlan.getPlanID());
                planContentLayout.addView(currentLayoutItem);

                currentLayoutItem.setOnClickListener(actionPlanListener);
            }

            smoothScrollToBottom(planContentLayout);

        }
    }

    // click action
    private void onActionPlanLineClick(View v) {
        // Picking a different plan invalidates every choice below it. Clearing events also clears
        // the delay section and hides the commit button.
        removeActionPlanEventContent();
        removenActionPlanVariableContent();

        TextView changedTextView;
        TextView changedAllTextView;
        View currentLayoutItem;

        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // rest color back to black
        LinearLayout currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            ImageView iconImageView;
            currentLayoutItem = currentContentLayout.getChildAt(i);
            iconImageView = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView!=null) {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }

                // Rows without the icon view are skipped before their tag is used to look up a
                // plan.
                if (iconImageView != null) {
                    IconManager.setPlanMonochromeIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) currentLayoutItem.getTag()), getContext());
                }
            } else {

                if (iconImageView != null) {
                    IconManager.setPlanPinkIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) v.getTag()), getContext());
                }
            }
        }

        // This must run before setActionPlanEventContent, which reads the target plan ID to decide
        // whether to offer the type 1 options. The action text below also depends on it.
        homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanID((Integer) v.getTag());

        String changedActionText =
                PlanManager.getHomeegramActionPlanText(getActivity(),
                        homeegramActionVirtualFinalObject,
                        null);
        setActionTextBottom(changedActionText);

        setActionPlanEventContent();
    }

    /**
     * This clears the homeegram content list. Through removeActionHomeegramEventContent it also
     * clears the sections beneath it.
     */
    private void removeActionPlanContent() {

        // remove plan content and lower contents
        LinearLayout actionHomeegramContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout);

        if (actionHomeegramContent.getChildCount() > 0) {
            actionHomeegramContent.removeAllViews();
        }

        removeActionHomeegramEventContent();
    }

    // scenario
    private void setActionScenarioContent() {

        // Scenarios are stored as plan actions, so the same replacement of the working action
        // object happens here.
        removeActionHomeeModeContent();

        HomeegramActionPlan newHomeegramActionPlan = new HomeegramActionPlan();
        newHomeegramActionPlan.setActionHommegramID(homeegram.getHomeegramID());

        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        homeegramActionVirtualFinalObject.setHomeegramActionPlan(newHomeegramActionPlan);

        APILocalData localDataReference = APILocalData.getAPILocalDataReference(getContext());

        ArrayList<Plan> totalPlanArrayList = localDataReference.getPlans();
        ArrayList<Plan> scenarioArrayList = PlanManager.getScenarios(totalPlanArrayList);

        if (scenarioArrayList.size() != 0) {

            LinearLayout scenarioContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);
            if (scenarioContentLayout.getChildCount() > 0) {
                scenarioContentLayout.removeAllViews();
            }

            RelativeLayout currentLayoutItem;

            // Header
            currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView scenarioHeaderTextView =
                    (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            scenarioHeaderTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSCENARIO));
            currentLayoutItem.setTag(0);
            scenarioContentLayout.addView(currentLayoutItem);

            for (Plan currentPlan : scenarioArrayList) {

                currentLayoutItem =
                        (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_with_icon_check_moment_layout, null);
                ImageView currentPlanIcon = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
                TextView currentPlanNameText =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                TextView currentPlanCheckMomentText =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_descritption_text);

                PlanManager.setScenarioNameAndIconForHomeegrams(currentPlanIcon, currentPlanNameText, currentPlanCheckMomentText, currentPlan, getContext());

                // As with plans, the tag is the scenario's plan ID, read back by
                // onActionScenarioLineClick.
                currentLayoutItem.setTag(currentPlan.getPlanID());
                scenarioContentLayout.addView(currentLayoutItem);

                currentLayoutItem.setOnClickListener(actionScenarioListener);


            }

            smoothScrollToBottom(scenarioContentLayout);
        }
    }

    // click action
    private void onActionScenarioLineClick(View v) {
        // Same clearing as for a plan click, since a scenario feeds the same event and delay
        // steps.
        removeActionPlanEventContent();
        removenActionPlanVariableContent();

        TextView changedTextView;
        TextView changedAllTextView;
        View currentLayoutItem;

        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // rest color back to black
        LinearLayout currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            ImageView iconImageView;
            currentLayoutItem = currentContentLayout.getChildAt(i);
            iconImageView = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView!=null) {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
                if (iconImageView != null) {
                    IconManager.setPlanMonochromeIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) currentLayoutItem.getTag()), getContext());
                }
            } else {
                if (iconImageView != null) {
                    IconManager.setPlanPinkIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) v.getTag()), getContext());
                }
            }
        }

        homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanID((Integer) v.getTag());

        String changedActionText =
                PlanManager.getHomeegramActionPlanText(getActivity(),
                        homeegramActionVirtualFinalObject,
                        null);
        setActionTextBottom(changedActionText);

        setActionPlanEventContent();
    }

    /**
     * This clears the scenario rows and then the sections that depend on them.
     */
    private void removeActionScenarioContent() {

        // remove scenario content and lower contents
        LinearLayout scenarioContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);

        if (scenarioContent.getChildCount() > 0) {
            scenarioContent.removeAllViews();
        }

        removeActionHomeegramEventContent();
    }

    // Plan Event
    private void setActionPlanEventContent() {

        LinearLayout actionHomeegramContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
        // The event list clears itself, because removeActionPlanEventContent empties a different
        // layout.
        if (actionHomeegramContentLayout.getChildCount() > 0) {
            actionHomeegramContentLayout.removeAllViews();
        }

        RelativeLayout currentLayoutItem;

        // Header
        currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView planEventHeaderTextView =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        planEventHeaderTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));
        // Tag 0 keeps the header distinct from event tags 1 to 4 in the recolor loop.
        currentLayoutItem.setTag(0);
        actionHomeegramContentLayout.addView(currentLayoutItem);

        // Set Plan Events
        RelativeLayout actionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        final TextView actionPlanText =
                (TextView) actionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
        actionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_ACTIVATE));
        actionPlan.setTag(1);
        actionPlan.setOnClickListener(actionPlanEventListener);
        actionHomeegramContentLayout.addView(actionPlan);

        RelativeLayout stopActionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        final TextView stopActionPlanText =
                (TextView) stopActionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
        stopActionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_DEACTIVATE));
        stopActionPlan.setTag(2);
        stopActionPlan.setOnClickListener(actionPlanEventListener);
        actionHomeegramContentLayout.addView(stopActionPlan);

        // The plan is looked up from the ID stored by the last plan or scenario row click, so a
        // plan must have been selected before this list is built.
        int targetPlanID =  homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID();
        Plan targetPlan = APILocalData.getAPILocalDataReference(getContext()).getPlan(targetPlanID);

        // Only type 1 plans get the two extra rows, tag 3 for the variable action and tag 4 for
        // restore.
        if (targetPlan.getType() == 1)
        {

            RelativeLayout variableActionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            final TextView variableActionPlanText =
                    (TextView) variableActionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
            variableActionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_HEATING_VARIABLE_ACTION));
            variableActionPlan.setTag(3);
            variableActionPlan.setOnClickListener(actionPlanEventListener);
            actionHomeegramContentLayout.addView(variableActionPlan);

            RelativeLayout resetActionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            final TextView resetActionPlanText =
                    (TextView) resetActionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
            resetActionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_RESTORE));
            resetActionPlan.setTag(4);
            resetActionPlan.setOnClickListener(actionPlanEventListener);
            actionHomeegramContentLayout.addView(resetActionPlan);
        }

        smoothScrollToBottom(actionHomeegramContentLayout);
    }

    private void onActionPlanEventLineClick(View v) {
        // Choosing another event removes the delay list, the seconds section and the variable
        // section, so they are rebuilt only for the new choice.
        removeActionHomeegramDelayContent();
        removenActionPlanVariableContent();

        TextView changedTextView;
        TextView changedAllTextView;
        View currentLayoutItem;
        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        // rest color back to black
        LinearLayout currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            currentLayoutItem = currentContentLayout.getChildAt(i);
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView!=null) {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // Tag 4 (restore) is stored as event 3 with value 0, so restore shares the modification
        // event code. For example, tag 4 becomes event 3 with value 0, and tag 2 becomes event 2
        // with value 0. Tag 3 keeps event 3 but skips this branch, so its value is set in the
        // variable section instead.
        int currentTag = (Integer) v.getTag();
        if (currentTag != 3) {
            if (currentTag == 4)
            {
                currentTag = 3;
            }

            // plan event tags
            //  1 and 2 for activate and deactivate
            // 3 and 4 for modification and restore

            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanEvent(currentTag);
            // Activate, deactivate and restore carry no value of their own, so the value is reset
            // to 0.
            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setValue(0);

            String changedActionText =
                    PlanManager.getHomeegramActionPlanText(getActivity(),
                            homeegramActionVirtualFinalObject,
                            null);

            setActionTextBottom(changedActionText);


            // The delay list comes last for these events. Building it preselects "no delay" and
            // shows the commit button.
            setHomeegramDelayContentLayout();

        } else {
            String changedActionText =
                    PlanManager.getHomeegramActionPlanText(getActivity(),
                            homeegramActionVirtualFinalObject,
                            null);

            setActionTextBottom(changedActionText);

            int targetPlanEvent = currentTag;
            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanEvent(targetPlanEvent);
            // The variable path does not open the delay list here, so the commit button stays
            // hidden until that section continues the flow.
            setActionPlanVariableContent();
        }
    }

    /**
     * This empties the homeegram event list and then the delay section, which also hides the
     * commit button.
     */
    private void removeActionPlanEventContent() {
        // Remove Homeegram Event Content
        LinearLayout eventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout);
        if (eventContentLayout.getChildCount() > 0) {
            eventContentLayout.removeAllViews();
        }

        removeActionHomeegramDelayContent();
    }

}
