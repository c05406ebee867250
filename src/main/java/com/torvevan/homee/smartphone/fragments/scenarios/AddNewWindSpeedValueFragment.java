/*
 * Lets the user set the wind-speed limit of a scenario's wind-alarm event, either by typing it or
 * by dragging a seek bar, and saves it. onActivityCreated loads the plan, the wind attribute and
 * the start position from the launching intent, then builds the text field, the seek bar and the
 * commit button, in that order. On commit, the typed value wins over the seek bar when it is
 * present. The value is clamped to the attribute's range, written into a copy of the plan's
 * wind-alarm event and sent through the API. The screen then either closes or moves on to receiver
 * selection.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectReceiverFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * contains the GUI elements for adding or editing the windspeed value
 */
public class AddNewWindSpeedValueFragment extends Fragment {

    /**
     * Inflated in onCreateView; every later view lookup, including the IME Done handler's click on
     * the commit button, goes through it.
     */
    private View rootView;

    private int planID;
    private Plan plan;
    private int attributeID = 0;
    private Attribute attribute;
    private boolean isDetailScreen;

    private TextInputEditText textInputEditText;
    private TextInputLayout inputLayout;
    /**
     * Built in seekbarLayout and read again in the commit click handler, so the position saved is
     * the one on screen at click time.
     */
    IndicatorSeekBar continuous2TickTexts;
    /**
     * Starting seek bar position taken from the intent; it is applied both in the builder and
     * again after the bar is attached.
     */
    int progress;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scenario_windspeed_value, container, false);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Every value comes from the hosting activity's intent, so this fragment needs no
            // arguments bundle of its own.
            planID = getActivity().getIntent().getIntExtra("planID", 0);
            plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
            attributeID = getActivity().getIntent().getIntExtra("attributeID", 0);
            attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);
            // With no "progress" extra the slider starts at 16; the builder then bounds it by min
            // 1 and the attribute maximum.
            progress = getActivity().getIntent().getIntExtra("progress", 16);

        } catch (Exception e) {
            e.printStackTrace();
            // If reading the extras fails, the screen falls back to the non-detail flow, so
            // committing opens receiver selection instead of closing.
            isDetailScreen = false;
        }

        // The order matters: edittextLayout and seekbarLayout assign textInputEditText and
        // continuous2TickTexts, which the commit click handler reads, and all three read the
        // attribute loaded above.
        edittextLayout();
        seekbarLayout();
        commitButton();
    }

    private void edittextLayout() {

        String hint = getString(R.string.SCENARIOS_SCREEN_WINDLIMIT);

        textInputEditText = rootView.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayout = rootView.findViewById(R.id.homee_setup_textlayout);

        // The unit string is appended after a space, so the floating label reads as the limit text
        // followed by the attribute's unit.
        String unit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);
        inputLayout.setHint(hint + " " + unit);
        inputLayout.clearFocus();
        textInputEditText.clearFocus();
        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The keyboard is shown on focus only when the field is empty, and it is hidden
                // whenever focus leaves; in both cases the inner hint is cleared so it does not
                // overlap the floating label.
                if (hasFocus && textInputEditText.getText().length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(textInputEditText, InputMethodManager.SHOW_IMPLICIT);
                    textInputEditText.setHint("");
                } else if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);
                    textInputEditText.setHint("");
                }

            }
        });
        textInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Pressing Done on the keyboard runs the same path as tapping the commit
                    // button, so there is only one save routine.
                    rootView.findViewById(R.id.commit_button).performClick();
                    return true;
                }
                return false;
            }
        });

    }

    private void seekbarLayout() {
        LinearLayout parentLayout = rootView.findViewById(R.id.parent_layout);

        // The float maximum is truncated toward zero, so a maximum of 40.9 gives a bar from 1 to
        // 40.
        int max = (int) attribute.getMaximum();
        ArrayList<Integer> tickAttributeValues = new ArrayList<>();
        tickAttributeValues.add(1);
        // Only two tick labels are shown, matching tickCount(2): the minimum 1 and the maximum,
        // e.g. "1" and "40".
        tickAttributeValues.add(max);

        continuous2TickTexts = IndicatorSeekBar.with(getContext())
                .max(max)
                .min(1)
                .tickCount(2)
                .showTickTexts(true)
                .seekSmoothly(true)
                .showTickMarksType(3)
                .progress(progress)
                .indicatorColor(getResources().getColor(R.color.homeegram_main_color))
                .indicatorTextColor(getResources().getColor(R.color.white))
                .showIndicatorType(3)
                .thumbSize(18)
                .trackBackgroundSize(2)
                .build();

        List<String> strs = new ArrayList<>();
        for (Integer t : tickAttributeValues) {
            strs.add(String.valueOf(t));
        }

        String[] arrayTickWithoutSelectedTick = strs.toArray(new String[0]);
        continuous2TickTexts.customTickTexts(arrayTickWithoutSelectedTick);

        String indicatorString = HelperFunctionsForAttributes.getAttributeName(attribute, getContext()) + ": ";
        String unit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);
        // ${PROGRESS} is replaced by the bar with the current value, so at 25 the bubble shows the
        // attribute name, ": 25", then the unit with no space before it.
        continuous2TickTexts.setIndicatorTextFormat(indicatorString + "${PROGRESS}" + unit);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        continuous2TickTexts.setLayoutParams(layoutParams);

        IndicatorStayLayout mStayLayout = new IndicatorStayLayout(getContext());
        mStayLayout.attachTo(continuous2TickTexts);

        // The progress is set again after the bar has been attached to its IndicatorStayLayout, so
        // the thumb and the indicator start at the intent value.
        continuous2TickTexts.setProgress(progress);

        parentLayout.addView(mStayLayout);
    }

    private void commitButton() {
        FloatingActionButton buttonContinue = rootView.findViewById(R.id.commit_button);
        buttonContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlanEvent planEventPlanTimesOfDay = null;

                // Only the first wind-alarm event is edited; the break stops the loop after it.
                for (PlanEvent pe : plan.getPlanEvents()) {
                    if (pe.getEventType() == Defines.CAPlanEventTypeWindAlarm) {
                        // The change is made on a deep copy, and that copy is what updatePlanEvent
                        // receives; the plan's own event object is not modified here.
                        planEventPlanTimesOfDay = pe.getDeepCopyValue();
                        int seekBarPosition = continuous2TickTexts.getProgress();
                        // The bar position is capped at the truncated maximum, so the later
                        // comparison is made between two values in the same range.
                        if (seekBarPosition >= attribute.getMaximum()) {
                            seekBarPosition = (int) attribute.getMaximum();
                        }
                        // Keeps digits only, so "12.5" becomes 125 and is then capped below. A run
                        // of digits beyond int range is treated as the maximum.
                        String editTextInput = textInputEditText.getText().toString().replaceAll("\\D+", "");
                        int edittextValue = 0;
                        if (editTextInput.length() > 0) {
                            try {
                                edittextValue = Integer.valueOf(editTextInput);
                            } catch (NumberFormatException e) {
                                edittextValue = (int) attribute.getMaximum();
                            }
                        } else {
                            // An empty field, or one with no digits such as "km", falls back to
                            // the seek bar value.
                            edittextValue = seekBarPosition;
                        }

                        // Both bounds are enforced here, so a typed 0 is stored as 1.
                        if (edittextValue > attribute.getMaximum()) {
                            edittextValue = (int) attribute.getMaximum();
                        } else if (edittextValue < 1) {
                            edittextValue = 1;
                        }
                        // Example with maximum 40 and bar at 25: a typed "30" saves 30, "99" saves
                        // 40, "0" saves 1, and an empty field saves 25.
                        if (seekBarPosition != edittextValue) {
                            planEventPlanTimesOfDay.setTriggerValue(edittextValue);
                        } else {
                            planEventPlanTimesOfDay.setTriggerValue(seekBarPosition);
                        }

                        break;
                    }
                }

                // The update carries the simulation-mode setting and the plan, and nextScreen runs
                // right after the call without checking its outcome.
                APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(planEventPlanTimesOfDay, AppSettings.getSettingsRef().getIsSimulationMode(), plan, true);

                nextScreen();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void nextScreen() {
        // In the detail flow both the wind-sensor screen and this screen are closed, returning the
        // user to where the edit began.
        if (isDetailScreen) {
            try {
                // The wind-sensor activity is reached through a static field; if that reference
                // fails, the exception is printed and this activity is still finished.
                AddNewScenarioSelectWindsensorFragmentActivity.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getActivity().finish();
        } else {
            // In the creation flow the plan and wind attribute IDs are passed on so the
            // receiver-selection screen can continue the same scenario.
            Intent intent = new Intent(getActivity(), AddNewScenarioSelectReceiverFragmentActivity.class);
            intent.putExtra("planID", plan.getPlanID());
            intent.putExtra("attributeID", attributeID);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        }

    }
}
