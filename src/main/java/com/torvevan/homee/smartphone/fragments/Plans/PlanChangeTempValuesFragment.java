/*
 * Lists the variables of one plan as editable temperature rows and sends a new value to the API
 * when the user confirms a row. onCreateView loads the plan from the planID argument, and
 * onActivityCreated, which relies on that plan, sorts its variables by type and builds one row per
 * non-null variable through setChildLayout. Each row's edit field shows the current value as its
 * hint. Pressing Done on the keyboard or the row's commit button parses the typed text and sends a
 * copy of the variable that carries the new value. The floating button only closes the activity;
 * values are sent only at confirmation.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class PlanChangeTempValuesFragment extends Fragment {

    private View rootView;

    //layouts
    private LinearLayout parentLayout;

    /**
     * Row view most recently inflated; each setChildLayout call overwrites it, and the row
     * listeners use locals instead, so earlier rows keep their own views.
     */
    private View child;
    private Plan plan;
    private ArrayList<PlanVariable> planVariables;
    /**
     * Last parsed value from any row, shared by all rows and reset to 0 each time a row is built.
     */
    private double newVariableValue;
    private FloatingActionButton actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.plan_change_temp_values_screen, container, false);

        // The fragment must be created with arguments; a missing planID falls back to 0.
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));

        setHasOptionsMenu(true);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // plan was set in onCreateView, which runs before this callback.
        planVariables = plan.getPlanVariables();

        parentLayout = rootView.findViewById(R.id.plan_change_temp_values_parent_layout);
        actionButton = rootView.findViewById(R.id.plan_change_temp_values_floating_button);


        // Sorts ascending by type code so rows appear in a fixed order, e.g. types 3, 1, 2 become
        // 1, 2, 3.
        Collections.sort(planVariables, new Comparator<PlanVariable>() {
            @Override
            public int compare(PlanVariable planVariable, PlanVariable t1) {
                return ((Integer) planVariable.getType()).compareTo(t1.getType());
            }
        });

        for (PlanVariable planVariable : planVariables) {
            if (planVariable != null)
                setChildLayout(planVariable);
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without sending anything, because each row already sent its value when it
                // was confirmed.
                getActivity().finish();
            }
        });
    }


    /**
     * Builds one row for a variable: name, colored mode marker, current value as hint, and
     * listeners that parse, send and reset focus.
     */
    private void setChildLayout(PlanVariable planVariable) {

        // Inflated without a parent and added by hand, so the row takes its place below the rows
        // added before it.
        child = getLayoutInflater().inflate(R.layout.row_layout_with_edittext, null);

        if (child != null)
            parentLayout.addView(child);

        TextView rowNameTextView = Objects.requireNonNull(child).findViewById(R.id.row_layout_edittext_row_name_text);
        CustomEditText useredittext = child.findViewById(R.id.row_layout_edittext_custom_edittext);
        Button insideCommitButton = child.findViewById(R.id.edittextcommitbutton);
        Button modeColorbutton = child.findViewById(R.id.customized_info_color_outter);

        rowNameTextView.setText(PlanManager.getPlanVariableName(planVariable, getContext()));

        // A throwaway target-temperature attribute lets the shared attribute formatter turn the
        // raw value into display text.
        Attribute tempAttribute = new Attribute();
        tempAttribute.setAttributeType(Defines.CAAttributeTypeTargetTemperature);
        tempAttribute.setCurrentValue((float)planVariable.getValue());

        String hintText = HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, getContext());
        int planVariableType = planVariable.getType();

        // mutate() gives this row its own drawable state, so setting the color does not recolor
        // other rows that share the same background resource.
        int newDrawable = PlanManager.getModeColor(planVariableType, getContext());
        ((GradientDrawable) modeColorbutton.getBackground().mutate()).setColor(newDrawable);
        ((GradientDrawable) modeColorbutton.getBackground()).setStroke(2, Objects.requireNonNull(getContext()).getResources().getColor(R.color.white));

        // The value shows only as a hint; the field text stays empty until the user types.
        useredittext.setHint(hintText + "°");
        newVariableValue = 0;

        useredittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {

                // Gaining focus shows the commit button; losing focus does not hide it.
                if (hasfocus)
                    insideCommitButton.setVisibility(View.VISIBLE);
            }
        });

        useredittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is handled; any other action returns false so default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (Objects.requireNonNull(useredittext.getText()).toString().length() != 0) {
                        // The typed text becomes the new hint, so it stays visible after the field
                        // is cleared later.
                        useredittext.setHint(useredittext.getText());
                        insideCommitButton.setVisibility(View.VISIBLE);
                        PlanVariable variableCopy = planVariable.getDeepCopyValue();
                        String proper = useredittext.getText().toString();
                        // Accepts a decimal comma: "21,5" becomes "21.5" and parses to 21.5.
                        if (proper.contains(","))
                            proper = proper.replace(",", ".");
                        // If parsing fails, nothing is sent, but the hint already shows the
                        // rejected text.
                        try {
                            newVariableValue = Double.parseDouble(proper);
                            variableCopy.setValue(newVariableValue);
                            // Only the copy carries the new value; the variable held by this row
                            // keeps its old value.
                            APICoreCommunication.getAPIReference(getContext()).updatePlanVariable(variableCopy, false, plan);
                        } catch (NumberFormatException e) {
                            // Text that is not a number sends nothing.
                        }

                        // Moves focus away and hides the keyboard so the row returns to its
                        // resting state.
                        useredittext.clearFocus();
                        rootView.findViewById(R.id.plan_add_new_schedule_time_layout).requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(useredittext.getWindowToken(), 0);


                    } else {
                        // Empty input puts the hint text back into the field instead of sending
                        // anything.
                        useredittext.setText(useredittext.getHint());
                        useredittext.clearFocus();
                        insideCommitButton.setVisibility(View.VISIBLE);
                        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                        Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(useredittext.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Same commit path as the Done action, except that the button hides itself afterwards.
        insideCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Objects.requireNonNull(useredittext.getText()).toString().length() != 0) {
                    useredittext.setHint(useredittext.getText());
                    insideCommitButton.setVisibility(View.GONE);
                    PlanVariable variableCopy = planVariable.getDeepCopyValue();

                    String proper = useredittext.getText().toString();
                    if (proper.contains(","))
                        proper = proper.replace(",", ".");

                    try {
                        newVariableValue = Double.parseDouble(proper);
                        variableCopy.setValue(newVariableValue);
                        APICoreCommunication.getAPIReference(getContext()).updatePlanVariable(variableCopy, false, plan);
                    } catch (NumberFormatException e) {
                        // Text that is not a number sends nothing.
                    }

                    useredittext.clearFocus();
                    rootView.findViewById(R.id.plan_add_new_schedule_time_layout).requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(useredittext.getWindowToken(), 0);

                } else {
                    useredittext.setText(useredittext.getHint());
                    useredittext.clearFocus();
                    insideCommitButton.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(useredittext.getWindowToken(), 0);
                }
            }
        });
    }

}
