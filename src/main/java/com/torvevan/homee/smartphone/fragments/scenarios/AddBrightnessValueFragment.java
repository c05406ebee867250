/*
 * Lets the user edit a plan's two trigger values, kept in its plan events of type 6 (dark) and
 * type 7 (bright), using a two-thumb slider and two number fields that stay in step.
 * onActivityCreated reads the plan, a node or attribute and the detail flag from the launching
 * intent. It then resolves the attribute whose bounds limit the slider, and builds the slider and
 * fields, which need that attribute, the unit and both events already set. Moving a thumb rewrites
 * its field, and pressing Done in a field moves its thumb. The commit button saves both field
 * values through the core API and opens the light action screen.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionLighttFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.apptik.widget.MultiSlider;

/**
 * This class lets the user select the darkness and brightness trigger values of a plan
 * within the range of the brightness attribute.
 */


public class AddBrightnessValueFragment extends Fragment {

    // Views
    private View rootView;
    /**
     * View references, filled in by setSlider, setBrightnessTextview and setDarknessTextView, so
     * they are null until onActivityCreated has run those methods.
     */
    RelativeLayout currentValueLayout;
    TextInputLayout inputLayoutBright;
    TextInputEditText editTextBright;
    TextInputLayout inputLayoutDark;
    TextInputEditText editTextDark;
    TextView currentValue;

    /**
     * Unit text of the attribute, appended after a space to every value shown in the fields and
     * stripped again before each parse.
     */
    String unit = "";
    /**
     * Taken from the launching intent and only forwarded to the next screen in nextScreen.
     */
    boolean isDetailScreen = false;

    // Members
    private Node node;
    private Attribute attribute;
    private Plan plan;
    /**
     * Last value reported by the slider for thumb index 1, written by the slider listener.
     */
    private int brightValue;
    /**
     * Last value reported by the slider for thumb index 0, written by the slider listener.
     */
    private int darkValue;
    /**
     * Values parsed from the bright and dark fields when Done is pressed, then applied to the
     * matching thumb.
     */
    int newBrightValue;
    int newDarknessValue;
    /**
     * thumb is slider index 0 and carries the dark value; thumb2 is index 1 and carries the bright
     * value.
     */
    MultiSlider.Thumb thumb;
    MultiSlider.Thumb thumb2;
    /**
     * Plan events looked up by type, whose trigger values seed the slider and fields and receive
     * the edited values on commit.
     */
    PlanEvent bright;
    PlanEvent dark;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AddBrightnessValueFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.plan_add_brightness_value, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // Both ids default to 0 when the extra is missing, and a node id of 0 sends the lookup
        // down the attribute branch.
        int planId =  getActivity().getIntent().getIntExtra("planID", 0);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planId);

        int nodeId = getActivity().getIntent().getIntExtra("nodeID", 0);
        isDetailScreen = getActivity().getIntent().getBooleanExtra("isDetailScreen", false);

        // With a node, the attribute is the node's special attribute of type 11; otherwise it is
        // fetched directly by attributeID.
        if (nodeId > 0)
        {
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeId);
            attribute = Functions.getSpecialAttribute(node, 11);
            unit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);
        }
        else   {
            // Any failure here is only printed, which leaves unit as an empty string.
            try {
                int attributeId = getActivity().getIntent().getIntExtra("attributeID", 0);
                attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeId);
                unit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Both events must be found before setSlider and the two field setups, since all three
        // read their trigger values.
        bright = PlanManager.getPlanEventByType(7, plan.getPlanEvents());
        dark = PlanManager.getPlanEventByType(6, plan.getPlanEvents());

        // Init range slider
        setSlider();
        // Runs after setSlider, because the field Done handlers move thumb and thumb2, which
        // setSlider assigns.
        setBrightnessTextview();
        setDarknessTextView();

        // The commit button is the only path that saves values and leaves this screen.
        FloatingActionButton fab = (FloatingActionButton)rootView.findViewById(R.id.commit_button);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmButton();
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

    /**
     * This function will set thumbs and current value info.
     */
    private void setSlider() {
        // Thumbs for slider
        MultiSlider rangeSlider = (MultiSlider)rootView.findViewById(R.id.range_slider);
        // The listener below relies on this index order: index 0 maps to the dark field and index
        // 1 to the bright field.
        thumb = rangeSlider.getThumb(0);
        thumb2 = rangeSlider.getThumb(1);
        // Configure slider
        rangeSlider.setMin((int)attribute.getMinimum());
        // The attribute bounds are cast to int, so fractional parts are dropped; a maximum of
        // 100.7 becomes 100.
        rangeSlider.setMax((int)attribute.getMaximum());
        // A step of 1 keeps every thumb position an integer, matching the integer trigger values.
        rangeSlider.setStep(1);

        // Get current attribute value
        int currentAttributeValue = (int)attribute.getCurrentValue();

        // Bright
        thumb2.setValue(bright.getTriggerValue());
        // Darkness
        thumb.setValue(dark.getTriggerValue());

        // Set image on thumb
        thumb.setThumb(getResources().getDrawable(R.drawable.slider_thumb_background));
        // Both thumbs get the same drawable, so only their position tells dark from bright.
        thumb2.setThumb(getResources().getDrawable(R.drawable.slider_thumb_background));

        // Current value info
        currentValue = (TextView)rootView.findViewById(R.id.current_value);
        currentValueLayout = (RelativeLayout)rootView.findViewById(R.id.current_value_layout);
        // Shows the attribute's present value, truncated to int, so a current value of 42.9
        // appears as 42 followed by the unit.
        currentValue.setText(getString(R.string.GENERAL_CURRENTVALUE)+": "+ currentAttributeValue + " " + unit);

        // Every thumb move rewrites only its own field; indexes other than 0 and 1 are ignored.
        rangeSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                if (thumbIndex == 0) {
                    darkValue = value;
                    updateDarkTextview(darkValue);
                }
                else if (thumbIndex == 1){
                    brightValue = value;
                    updateBrightTextview(brightValue);
                }
            }
        });
    }


    /**
     * Binds the bright field, fills it with the bright event's trigger value and unit, and wires
     * keyboard handling and Done parsing.
     */
    private void setBrightnessTextview() {
        inputLayoutBright = rootView.findViewById(R.id.brightness_value_text_layout);
        editTextBright = rootView.findViewById(R.id.brightness_value_edittext);
        inputLayoutBright.clearFocus();
        // Requests a numeric keyboard, although the field text itself also carries the unit
        // suffix.
        editTextBright.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextBright.clearFocus();
        // For a trigger value of 300 the field reads 300, a space and the unit.
        editTextBright.setText(bright.getTriggerValue() + " " + unit);

        editTextBright.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is shown on focus only when the field is empty.
                if (hasFocus && editTextBright.getText().length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editTextBright, InputMethodManager.SHOW_IMPLICIT);
                }
                else if(!hasFocus){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextBright.getWindowToken(), 0);
                    editTextBright.setHint("");
                }
            }

        });

        editTextBright.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is consumed (true); other actions return false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try{
                        String tempValueBright = editTextBright.getText().toString();
                        // Removes the unit so that, for example, "300 " plus the unit becomes "300
                        // " and trims to 300.
                        if (tempValueBright.contains(unit))
                            tempValueBright = tempValueBright.replace(unit, "");

                        // Integer.valueOf throws on empty or non-numeric text; the catch prints
                        // it, and the thumb and keyboard stay as they were.
                        newBrightValue = Integer.valueOf(tempValueBright.trim());
                        thumb2.setValue(newBrightValue);
                        hideKeyboardy(editTextBright);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }


                    // True is returned even when parsing failed, so the Done press is consumed
                    // either way.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Mirrors setBrightnessTextview for the dark event, with thumb index 0 in place of thumb2.
     */
    private void setDarknessTextView() {
        inputLayoutDark = rootView.findViewById(R.id.darkness_value_text_layout);
        editTextDark = rootView.findViewById(R.id.darkness_value_edittext);
        inputLayoutDark.clearFocus();
        // Numeric keyboard, as in the bright field.
        editTextDark.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextDark.clearFocus();
        // Starts with the dark event's trigger value followed by a space and the unit.
        editTextDark.setText(dark.getTriggerValue() + " " + unit);

        editTextDark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule as the bright field: show the keyboard only when empty, hide it
                // and clear the hint on blur.
                if (hasFocus && editTextDark.getText().length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editTextDark, InputMethodManager.SHOW_IMPLICIT);
                }
                else if(!hasFocus)  {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextDark.getWindowToken(), 0);
                    editTextDark.setHint("");
                }
            }
        });

        // On Done, strips the unit, parses the rest and moves thumb index 0; other actions are
        // left to default handling.
        editTextDark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try{
                        String tempValueDark = editTextDark.getText().toString();
                        if (tempValueDark.contains(unit))
                            tempValueDark = tempValueDark.replace(unit, "");

                        // Empty or non-numeric text throws here and is only printed, so the dark
                        // thumb keeps its position.
                        newDarknessValue = Integer.valueOf(tempValueDark.trim());
                        thumb.setValue(newDarknessValue);
                        hideKeyboardy(editTextDark);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }


                    // Consumes the Done press whether or not parsing succeeded.
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Called from the slider listener for thumb 0; writes "value unit" in the same format the Done
     * and commit parsers strip.
     */
    private void updateDarkTextview(int value) {
        try{
            editTextDark.setText(String.valueOf(value) + " " + unit);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Called from the slider listener for thumb 1, with the same "value unit" format as the dark
     * field.
     */
    private void updateBrightTextview(int value) {
        try{
            editTextBright.setText(String.valueOf(value) + " " + unit);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Saves from the field texts, not from the slider fields, so whatever each field shows at
     * commit time is what is stored.
     */
    private void confirmButton() {
        try {

            // Bright
            bright = PlanManager.getPlanEventByType(7, plan.getPlanEvents());
            // The field text, such as 250 followed by a space and the unit, becomes "250" after
            // the unit is removed and the result trimmed.
            String brightVal = editTextBright.getText().toString();
            brightVal = brightVal.replace(unit, "").trim();
            bright.setTriggerValue(Integer.valueOf(brightVal));
            // The bright event is sent before the dark one is parsed, so a failed dark parse
            // leaves bright already sent and the screen unchanged.
            APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(bright, AppSettings.getSettingsRef().getIsSimulationMode(), plan, true);

            // Darkness
            dark = PlanManager.getPlanEventByType(6, plan.getPlanEvents());
            // The same strip and parse as for bright; a non-numeric value throws and skips the
            // rest.
            String darkVal = editTextDark.getText().toString();
            darkVal = darkVal.replace(unit, "").trim();
            dark.setTriggerValue(Integer.valueOf(darkVal));
            APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(dark, AppSettings.getSettingsRef().getIsSimulationMode(), plan, true);

            // Reached only when both events were parsed and both update calls returned without
            // throwing.
            nextScreen();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Opens the light action screen for the same plan and carries isDetailScreen forward.
     */
    private void nextScreen() {
        Intent intent = new Intent(getActivity(), AddScenarioActionLighttFragmentActivity.class);
        intent.putExtra("planID", plan.getPlanID());
        intent.putExtra("isDetailScreen", isDetailScreen);
        startActivity(intent);
        // Slide-in-from-right animation, matching the other forward transitions in these screens.
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
    }


    /**
     * Hides the soft keyboard for the given field.
     */
    public void hideKeyboardy(TextInputEditText editText) {
        ((InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
