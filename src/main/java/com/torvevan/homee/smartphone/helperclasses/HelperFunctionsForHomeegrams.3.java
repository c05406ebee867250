package com.torvevan.homee.smartphone.helperclasses;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Static helpers that wire the editing views of a homeegram condition screen to the condition
 * being edited.
 */
public class HelperFunctionsForHomeegrams {

    /**
     * Binds a seekbar, a value text field and its commit button to one condition value.
     * groupCondition picks whether the group condition or the attribute condition is read and
     * written. isHomeegramConditionAttributesUpdate picks whether the field starts from the stored
     * condition value or from the attribute's target value. Dragging also overwrites the
     * attribute's target value.
     */
    public static void setHomeegramConditionAttributeSliderLayout(final boolean isHomeegramConditionAttributesUpdate, final Attribute attribute, final HomeegramConditionVirtualObject homeegramConditionVirtualObject, final SeekBar seekBar, ImageView buttonMinus, ImageView buttonPlus, TextView textViewTitle, final EditText editTextAttributeValue, TextView textViewUnit, TextView textViewShowAverage, final Context context, final Button buttonTextFieldCommit, final View rootView, final HelperFunctionsForHomeegramText helperFunctionsForHomeegramText, final Node node, final Button buttonShowAverage, final boolean groupCondition) {

        // Reference View of the fragment
        final TextView textViewHomeegramCurrentText = (TextView) rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);
        final FloatingActionButton floatingButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);


        // Hide the commit and average buttons initially
        buttonTextFieldCommit.setVisibility(View.INVISIBLE);
        buttonShowAverage.setVisibility(View.INVISIBLE);


        // Reaction if EditText gets the focus
        editTextAttributeValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextAttributeValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The commit button only appears once the field gains focus. It is hidden
                    // again on commit or when the seekbar is released.
                    buttonTextFieldCommit.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reaction if EditText valuefield is commit / done pressed
        buttonTextFieldCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg1) {

                // If the text field is empty, fall back to the attribute's minimum
                if (TextUtils.isEmpty(editTextAttributeValue.getText().toString())) {

                    // Check if it's a groupcondition or not
                    if (groupCondition) {
                        // The group is looked up again from local data by its ID so the text uses
                        // the current group object.
                        Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                        textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                    } else {
                        // An empty field shows the text for the attribute's minimum. The stored
                        // condition value is not changed here.
                        textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getMinimum(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                    }

                    // Set the seekbar to the minimum
                    seekBar.setProgress(0);


                    // Set the Views
                    buttonTextFieldCommit.setVisibility(View.INVISIBLE);
                    // The floating commit button is shown after any change, so the edited
                    // condition can be saved.
                    floatingButton.setVisibility(View.VISIBLE);
                    // The keyboard is hidden before focus is cleared, because once focus is
                    // cleared this check would no longer see the field as focused.
                    if (editTextAttributeValue.hasFocus()) {
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(editTextAttributeValue.getWindowToken(), 0);
                    }
                    // Clearing focus alone can hand focus back to a focusable view such as this
                    // field. The root view takes it instead, so the keyboard does not return.
                    editTextAttributeValue.clearFocus();
                    rootView.requestFocus();

                } else {

                    // Parse the entered value to set the seekbar
                    float valueFromEditText = Float.valueOf(editTextAttributeValue.getText().toString().replace(",", "."));

                    // Clamp the entered value to the attribute's range
                    if (valueFromEditText < attribute.getMinimum()) {
                        if (groupCondition) {
                            homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue((int) attribute.getMinimum());
                            Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                        } else {
                            homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue((int) attribute.getMinimum());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getMinimum(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                        }
                        seekBar.setProgress(0);

                    } else if (valueFromEditText > attribute.getMaximum()) {
                        if (groupCondition) {
                            homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue((int) attribute.getMaximum());
                            Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                        } else {
                            homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue((int) attribute.getMaximum());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getMaximum(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                        }
                        // The top of the range maps to the last step. For example, min 0, max 100
                        // and step 0.5 give progress 200.
                        seekBar.setProgress((int) ((attribute.getMaximum() - attribute.getMinimum()) / attribute.getStepValue()));

                    } else {
                        if (groupCondition) {
                            // Group values are stored cut to an int here, so 21.7 becomes 21. The
                            // attribute branch below keeps the float.
                            homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue((int) valueFromEditText);
                            Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                        } else {
                            homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue(valueFromEditText);
                            textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, valueFromEditText, homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                        }

                        // A step of 0 would divide by zero, so the raw distance from the minimum
                        // is used as the progress instead.
                        if (attribute.getStepValue() != 0) {
                            seekBar.setProgress((int) ((valueFromEditText - attribute.getMinimum()) / attribute.getStepValue()));
                        } else {
                            seekBar.setProgress((int) (valueFromEditText - attribute.getMinimum()));
                        }
                    }

                    // Set the Views
                    buttonTextFieldCommit.setVisibility(View.INVISIBLE);
                    floatingButton.setVisibility(View.VISIBLE);
                    if (editTextAttributeValue.hasFocus()) {
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(editTextAttributeValue.getWindowToken(), 0);
                    }
                    editTextAttributeValue.clearFocus();
                    rootView.requestFocus();
                }
            }
        });


        // The unit is passed through Functions.decodeUTF before it is shown.
        textViewUnit.setText(Functions.decodeUTF(attribute.getUnit()));

        if (isHomeegramConditionAttributesUpdate) {

            if (!groupCondition) {

                // Check if the represented attribute value shall be displayed as integer or float value (depending on the attribute's step value) and set the text inside the edittext field
                if ((attribute.getStepValue() >= 1) && (attribute.getAttributeType() != 5)) {
                    editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), 0)).toString());
                } else {
                    editTextAttributeValue.setText(Float.valueOf(Functions.round(homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), 1)).toString());
                }


                // Set the textviewTrigger text
                if (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() != 0) {
                    // Trigger text is created only when the condition already has a non-zero
                    // operator.
                    helperFunctionsForHomeegramText.createTriggerAttributeToRootView(rootView, helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                }
            } else {
                // Check if the represented attribute value shall be displayed as integer or float value (depending on the attribute's step value) and set the text inside the edittext field
                if ((attribute.getStepValue() >= 1) && (attribute.getAttributeType() != 5)) {
                    editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue(), 0)).toString());
                } else {
                    // The decimal case reads the group condition's own value.
                    editTextAttributeValue.setText(Float.valueOf(Functions.round(homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), 1)).toString());
                }
            }
        } else {

            // Check if the represented attribute value shall be displayed as integer or float value (depending on the attribute's step value) and set the text inside the edittext field
            if ((attribute.getStepValue() >= 1) && (attribute.getAttributeType() != 5)) {
                editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(attribute.getTargetValue(), 0)).toString());
            } else {
                editTextAttributeValue.setText(Float.valueOf(Functions.round(attribute.getTargetValue(), 1)).toString());
            }

            // Set the textviewTrigger text
            if ((!groupCondition && (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() != 0))) {
                // Group conditions never get trigger text here. Only attribute conditions with a
                // non-zero operator do.
                helperFunctionsForHomeegramText.createTriggerAttributeToRootView(rootView, helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, attribute.getTargetValue(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
            }
        }

        // Check if it is a groupcondition or not
        if (groupCondition) {
            // This runs after the text branches above, so for a group condition the middle value
            // replaces whatever text was set there.
            int middleValue = getSeekbarMiddleValue(attribute);
            seekBar.setProgress(middleValue);
            editTextAttributeValue.setText(String.valueOf(middleValue));
        } else {
            // The seekbar listener is only attached below, so these first setProgress calls do not
            // reach onProgressChanged. The attribute's target value and the text set above stay as
            // they are.
            seekBar.setProgress(getSeekbarProgress(attribute));
        }


        // Reaction when value of the attribute is being changed within the seekbar component
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBarAttributeValue, int progress, boolean fromUser) {
                if (attribute.getStepValue() != 0) {
                    // This also runs for the programmatic setProgress calls in the commit handler
                    // whenever the progress changes. The field is then rewritten with the value
                    // snapped to the step. For example, entering 21.3 with min 0 and step 0.5
                    // gives progress 42, and the field shows 21.0.
                    attribute.setTargetValue(seekBarAttributeValue.getProgress() * attribute.getStepValue() + attribute.getMinimum());
                } else {
                    // With a step of 0, each progress unit counts as 1 so nothing is multiplied by
                    // zero. For example, progress 7 with min 10 gives 17.
                    attribute.setTargetValue(seekBarAttributeValue.getProgress() + attribute.getMinimum());
                }

                // Here only the step value decides the integer form. Attribute type 5 is not
                // treated separately, unlike the initial display.
                if (attribute.getStepValue() >= 1) {
                    editTextAttributeValue.setText(Integer.valueOf((int) Functions.round(attribute.getTargetValue(), 0)).toString());
                } else {
                    editTextAttributeValue.setText(Float.valueOf(Functions.round(attribute.getTargetValue(), 1)).toString());
                }

                // Focus is dropped while dragging so the field's text, rewritten just above, is
                // not edited at the same time.
                editTextAttributeValue.clearFocus();
                floatingButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Set the reactions on change targetValue commit
            @Override
            public void onStopTrackingTouch(SeekBar seekBarAttributeValue) {

                // The value is recomputed from the final progress rather than read from the target
                // value. The condition itself is written only here, on release, not on every drag
                // step.
                float finalValueFromSeekbar;

                if (attribute.getStepValue() != 0) {
                    finalValueFromSeekbar =  seekBarAttributeValue.getProgress() * attribute.getStepValue() + attribute.getMinimum();
                } else {
                    finalValueFromSeekbar =  seekBarAttributeValue.getProgress() + attribute.getMinimum();
                }

                // Check if it is a groupcondition or not
                if (groupCondition) {
                    homeegramConditionVirtualObject.getHomeegramConditionGroup().setValue(finalValueFromSeekbar);
                    Group sourceGroup = APILocalData.getAPILocalDataReference(context).getGroup(homeegramConditionVirtualObject.getHomeegramConditionGroup().getGroupID());
                    textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextForGroupCondition(context, sourceGroup, attribute, homeegramConditionVirtualObject.getHomeegramConditionGroup().getScope(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getValue(), homeegramConditionVirtualObject.getHomeegramConditionGroup().getOperator()));
                } else {
                    homeegramConditionVirtualObject.getHomeegramConditionAttribute().setValue(finalValueFromSeekbar);
                    textViewHomeegramCurrentText.setText(helperFunctionsForHomeegramText.getTextConditionAttributes(context, node, attribute, finalValueFromSeekbar, homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperand(), homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperandID()));
                }

                // Releasing the seekbar finishes any pending text edit the same way a commit does,
                // including hiding the keyboard.
                buttonTextFieldCommit.setVisibility(View.INVISIBLE);
                floatingButton.setVisibility(View.VISIBLE);

                if (editTextAttributeValue.hasFocus()) {
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editTextAttributeValue.getWindowToken(), 0);
                }
                editTextAttributeValue.clearFocus();
                rootView.requestFocus();
            }
        });
    }
}
