package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment to add or update a homeegram action.
 */

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {
    private boolean isUpdate;

    // original element
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    // temporary element
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    // inflater
    private LayoutInflater inflater;

    private View rootView;

    private View.OnClickListener actionPlanVariableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionPlanVariableLineClick(view);
        }
    };

    /**
     * Handles a tap on a plan variable row: highlights it, dims the others, stores its id as the
     * action value and refreshes the text and delay section.
     */
    private void onActionPlanVariableLineClick(View view) {
        // The delay section is cleared first and rebuilt at the end of this method, after the new
        // value is stored.
        removeActionHomeegramDelayContent();
        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);

        for (int i = 0; i < content.getChildCount(); i++) {
            // Header rows carry tag 0 and have no name text view, so the null check below skips
            // them; every other row not clicked is reset to black.
            if (content.getChildAt(i).getTag() != view.getTag()) {
                TextView name = content.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (name != null) {
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // The tag is the plan variable id set on the row when the list is built.
        int newPlanVariableId = (Integer)view.getTag();
        PlanVariable targetPlanVariable = null;

        ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
        for (PlanVariable planVariable : planVariables) {
            // If no variable in the plan has this id, targetPlanVariable stays null and the action
            // text is built with null.
            if (planVariable.getId() == (int)view.getTag()) {
                targetPlanVariable = planVariable.getDeepCopyValue();
                break;
            }
        }

        // The chosen variable is passed in explicitly because the action object still holds the
        // previous value until setValue below.
        setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));

        this.homeegramActionVirtualFinalObject.getHomeegramActionPlan().setValue(newPlanVariableId);

        setHomeegramDelayContentLayout();
    }

    /**
     * Rebuilds the plan variable list for the action's target plan; does nothing when that plan is
     * not found locally.
     */
    private void setActionPlanVariableContent() {
        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID());
        if (plan != null) {
            LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);

            // Earlier rows are removed so repeated calls do not append a second list.
            if (content.getChildCount() > 0) {
                content.removeAllViews();
            }

            // section header line
            RelativeLayout lineHeaderPlanVariable = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView headerName = lineHeaderPlanVariable.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerName.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECT_PLAN_HEATING_VARIABLE));
            // Tag 0 keeps the header distinct from variable rows; elsewhere a value of 0 means no
            // variable is chosen.
            lineHeaderPlanVariable.setTag(0);
            content.addView(lineHeaderPlanVariable);

            // collect plan variables except those of types 5, 6 and 7
            ArrayList<PlanVariable> tempPlanVariables = new ArrayList<>();
            for (PlanVariable planVariable : plan.getPlanVariables()) {
                // Variables of types 5, 6 and 7 are never offered as choices.
                if (planVariable.getType() != 5 && planVariable.getType() != 7 && planVariable.getType() != 6) {
                    tempPlanVariables.add(planVariable);
                }
            }

            // sort planVariables
            if (tempPlanVariables.size() > 0) {
                // Rows appear in the order given by Plan.TypeComparator, not in the plan's own
                // order.
                Collections.sort(tempPlanVariables, new Plan.TypeComparator());
            }

            for (PlanVariable planVariable : tempPlanVariables) {
                String title = PlanManager.getPlanVariableName(planVariable, getContext());
                int planType = planVariable.getType();

                RelativeLayout line = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_plan_color, null);

                TextView name = line.findViewById(R.id.list_row_trigger_condition_action_name_text);
                name.setText(title);

                Button color = line.findViewById(R.id.customized_info_color_outter);
                int colorForType = PlanManager.getModeColor(planType, getContext());
                ((GradientDrawable) color.getBackground()).setColor(colorForType);
                ((GradientDrawable) color.getBackground()).setStroke(2, getContext().getResources().getColor(R.color.white));

                // The click handler reads this id back from the tag, so every row must carry an
                // Integer tag.
                line.setTag(planVariable.getId());
                line.setOnClickListener(actionPlanVariableListener);

                content.addView(line);
            }

            smoothScrollToBottom(content);
        }
    }

    /**
     * Clears the variable list and also the delay section that depends on a selected variable.
     */
    private void removenActionPlanVariableContent() {
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }

        removeActionHomeegramDelayContent();
    }

    /**
     * Appends a header and one delay input row; this method does not clear the container, so
     * callers clear it first or rows are added twice.
     */
    private void setActionHomeegramDelaySecondsLayout() {
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_seconds_content_layout);

        // section header line
        RelativeLayout lineHeaderPlanVariable = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerName = lineHeaderPlanVariable.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerName.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        content.addView(lineHeaderPlanVariable);


        final RelativeLayout lineDelay = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = lineDelay.findViewById(R.id.list_row_text_and_button_edittext);
        editDelayValue.setStyle(3);
        // Input is limited to 0 to 86400 seconds, which is one day; the hint shows the same range.
        editDelayValue.setFilters(new InputFilter[]{new HelperFunctions.InputFilterMinMax(0, 86400)});

        final Button commitDelayValue = lineDelay.findViewById(R.id.list_row_text_and_button_commit_input);

        editDelayValue.setHint("0 - 86400");
        // While the field has focus, its own commit button shows and the footer is hidden; they
        // are restored when a value is committed.
        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commitDelayValue.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);
                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // On update, the delay is copied from the original element into the temporary object, then
        // shown; the original must hold the same action kind as the copy.
        if (isUpdate) {
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null ) {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getDelay());
                editDelayValue.setText("" + homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().getDelay());
            } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay(triggerConditonActionVirtualElement.getHomeegramActionPlan().getDelay());
                editDelayValue.setText("" + homeegramActionVirtualFinalObject.getHomeegramActionPlan().getDelay());
            }
        }

        if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
        } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
            PlanVariable targetPlanVariable = null;

            int planVariableId = homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();

            // A value of 0 means no plan variable is chosen yet, so the text is built without one.
            if (planVariableId != 0) {
                ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                for (PlanVariable planVariable : planVariables) {
                    if (planVariable.getId() == planVariableId) {
                        targetPlanVariable = planVariable.getDeepCopyValue();
                        break;
                    }
                }

                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
            } else {
                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
            }
        }

        // set soft keyboard done action
        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done key is consumed; other editor actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field commits nothing: it gets back the hint, which holds the last
                    // committed value or the range text.
                    if (editDelayValue.getText().toString().length() != 0) {
                        // The committed text becomes the hint so a later empty entry can restore
                        // it.
                        editDelayValue.setHint(editDelayValue.getText());
                        float value = Float.valueOf(editDelayValue.getText().toString());
                        commitDelayValue.setVisibility(View.INVISIBLE);
                        checkCommitButtonVisability(true);
                        if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                            // The float is rounded to zero decimals and stored as an int number of
                            // seconds.
                            homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay((int)Functions.round(value, 0));
                            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
                        } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay((int)Functions.round(value, 0));
                            int planVariableId =  homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();

                            if (planVariableId != 0) {
                                PlanVariable targetPlanVariable = null;
                                ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                                for (PlanVariable planVariable : planVariables) {
                                    if (planVariable.getId() == planVariableId) {
                                        targetPlanVariable = planVariable.getDeepCopyValue();
                                        break;
                                    }
                                }

                                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
                            } else {
                                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
                            }
                        }

                        // Focus moves to the row so the field's focus listener fires again on the
                        // next edit.
                        editDelayValue.clearFocus();
                        lineDelay.requestFocus();

                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    } else {
                        editDelayValue.setText(editDelayValue.getHint());
                        editDelayValue.clearFocus();
                        lineDelay.requestFocus();

                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }

                    return true;
                }

                return false;
            }
        });

        // set click action of button to commit duration in edittext
        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty or non-numeric text throws NumberFormatException, handled below.
                    float value = Float.valueOf(editDelayValue.getText().toString());
                    commitDelayValue.setVisibility(View.INVISIBLE);
                    checkCommitButtonVisability(true);
                    if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay((int)Functions.round(value, 0));
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay((int)Functions.round(value, 0));
                        int planVariableId = homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();
                        if (planVariableId != 0) {
                            PlanVariable targetPlanVariable = null;
                            ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                            for (PlanVariable planVariable : planVariables) {
                                if (planVariable.getId() == planVariableId) {
                                    targetPlanVariable = planVariable.getDeepCopyValue();
                                    break;
                                }
                            }

                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
                        } else {
                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
                        }
                    }

                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Focus is moved before hiding the keyboard, the same as in the Done path.
                    lineDelay.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                } catch (NumberFormatException e) {
                    // On unparsable input a homeegram action falls back to a delay of 10; a plan
                    // action keeps its previous delay.
                    if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(10);
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lineDelay.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);

                    // The action text is refreshed in both cases so it matches the stored delay.
                    if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                        int planVariableId =  homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();
                        if (planVariableId != 0) {
                            PlanVariable targetPlanVariable = null;

                            ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                            for (PlanVariable planVariable : planVariables) {
                                if (planVariable.getId() == planVariableId) {
                                    targetPlanVariable = planVariable.getDeepCopyValue();
                                    break;
                                }
                            }

                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
                        } else {
                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
                        }
                    }
                }
            }
        });

        // The row is added only after its listeners and initial value are in place.
        content.addView(lineDelay);
        smoothScrollToBottom(content);
    }

    /**
     * Empties the delay container so setActionHomeegramDelaySecondsLayout can rebuild it without
     * duplicates.
     */
    private void removeActionHomeegramDelaySecondsLayout() {
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_seconds_content_layout);
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }
    }
}
