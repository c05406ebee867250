package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private Homeegram homeegram;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private boolean isUpdate;
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    private LayoutInflater inflater;

    private View rootView;

    private HelperFunctionsForHomeegramText bottomText;

    /**
     * Clears the attribute list and every section that depends on it, in order: delay, colour,
     * slider. A failure while clearing the list is printed and does not stop the later removals.
     */
    private void removeActionAttributesContent(){
        try {
            LinearLayout actionAttributesContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_content_layout);
            if (actionAttributesContentLayout.getChildCount() > 0)
                actionAttributesContentLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeActionDelayContent();
        removeActionAttributesChooseColorLayout();
        removeActionAttributesWithSliderContent();
    }

    /**
     * Rebuilds the slider section for one attribute and command. A header and one slider row are
     * added to the cleared container, which then scrolls to the bottom.
     */
    private void setActionAttributesWithSliderSetContent(final Attribute attribute, final Node node,final int command) {
        // Transition, transition time and behaviour rows from an earlier choice are removed first
        // so they do not stay below the new slider.
        removeTransitionLayout();
        removeTransitionTimeLayout();
        removeActionAttributeChooseBehaviourContent();
        final LinearLayout actionAttributesContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_with_slider_content_layout);
        if (actionAttributesContentLayout.getChildCount() > 0)
            actionAttributesContentLayout.removeAllViews();
        // Inflated without a parent, so the row takes its layout params from the container it is
        // added to.
        RelativeLayout lineView = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) lineView.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
        lineView.setTag(-107);
        actionAttributesContentLayout.addView(lineView);
        lineView = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_slider, null);
        // On update, the stored value of the homeegram action with the same attribute ID is copied
        // into the working object, so the row opens at the saved value. If several match, the last
        // one wins.
        if(isUpdate && homeegram != null) {
            for (HomeegramActionAttribute itemHomeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
                if (itemHomeegramActionAttribute.getActionAttributeID() == triggerConditonActionVirtualElement.getHomeegramActionAttribute().getActionAttributeID()) {
                    homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(itemHomeegramActionAttribute.getValue());
                }
            }
        }

        final CustomEditText targetValueEditText = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_target_text);
        targetValueEditText.setStyle(3);
        setHomeegramActionAttributeSliderLayout(isUpdate,attribute, homeegramActionVirtualFinalObject, targetValueEditText, getContext(), rootView, bottomText, node, lineView,command);

        actionAttributesContentLayout.addView(lineView);
        smoothScrollToBottom(actionAttributesContentLayout);
    }

    /**
     * Removing the slider also removes the delay section, which belongs to the slider value.
     */
    private void removeActionAttributesWithSliderContent(){
        try {
            LinearLayout actionAttributesWithSliderContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_with_slider_content_layout);
            if (actionAttributesWithSliderContentLayout.getChildCount() > 0)
                actionAttributesWithSliderContentLayout.removeAllViews();
        }catch (Exception e){
            Log.e("removeActionAttributesW", "Remove child views");
        }
        removeActionDelayContent();
    }

    /**
     * Wires one slider row to an action attribute. The slider, the text field and the two commit
     * buttons all write the same action value, and each follows the same rule for precision and
     * step. Commands 4 and 5 skip the slider and take a typed value only.
     */
    private void setHomeegramActionAttributeSliderLayout(boolean isUpdate,final Attribute attribute, final HomeegramActionVirtualObject homeegramActionVirtualObject, final CustomEditText customEditText, final Context context, final View rootView, HelperFunctionsForHomeegramText bottomText, final Node node, final RelativeLayout lineView,int command) {

        final SeekBar seekbar = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_slider);
        final TextView unitText = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_unit_text);
        final TextView currentValueText = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_current_value_text);
        final Button commitInput = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_commit_input_button);
        final Button valueTextCommitButton = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_commit_text_button);
        final TextView bottomTextView = rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);

        // Start state: the commit input is visible and the text commit is hidden until the field
        // gets focus.
        commitInput.setVisibility(View.VISIBLE);
        valueTextCommitButton.setVisibility(View.INVISIBLE);

        // commands 4 and 5 take a free value without the slider
        if(command == 4  || command == 5){
            // Without the slider, typed text and its commit button are the only way to set the
            // value.
            seekbar.setVisibility(View.GONE);
            currentValueText.setVisibility(View.GONE);
            commitInput.setVisibility(View.GONE);
            valueTextCommitButton.setVisibility(View.VISIBLE);
        }

        customEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME "done" action is consumed. Any other editor action returns false
                // and keeps its default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if(customEditText.getText().toString().length() != 0) {
                        // The hint keeps the last accepted text. If the field is later emptied and
                        // confirmed, that text is put back.
                        customEditText.setHint(customEditText.getText());
                        if (TextUtils.isEmpty(customEditText.getText().toString())) {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand()));

                            customEditText.setText("" + attribute.getMinimum());
                            seekbar.setProgress(0);
                        } else {
                            // A decimal comma is turned into a point so "12,5" parses as 12.5.
                            float userValue = Float.valueOf(customEditText.getText().toString().replace(",", "."));
                            if(command == 5 || command == 4) {
                                // For commands 4 and 5 a negative entry is made positive (-3
                                // becomes 3) and is not clamped to min/max.
                                if(userValue < 0)
                                    userValue = userValue * -1f;

                                homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                                bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                                valueTextCommitButton.setVisibility(View.INVISIBLE);
                                removeActionDelayContent();
                                // For commands 4 and 5, confirming the value goes straight on to
                                // choosing the behaviour instead of showing the commit button.
                                setActionAttributeChooseBehaviourContent(command);
                            }else{
                                // Other commands clamp to [min, max]. An out-of-range entry is
                                // replaced in the field, and the slider jumps to the matching end.
                                if (userValue < attribute.getMinimum()) {
                                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,command));

                                    customEditText.setText("" + attribute.getMinimum());
                                    seekbar.setProgress(0);
                                } else if (userValue > attribute.getMaximum()) {
                                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMaximum());
                                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMaximum(), "", null,null,command));

                                    customEditText.setText("" + attribute.getMaximum());
                                    seekbar.setProgress((int) ((attribute.getMaximum() - attribute.getMinimum()) / attribute.getStepValue()));
                                } else {
                                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                                    // The field shows one decimal while the stored value is
                                    // truncated to int, so 12.46 shows as 12.5 but is stored as
                                    // 12.
                                    customEditText.setText("" + Functions.round(userValue,1));
                                    if (attribute.getStepValue() != 0.0f)
                                        seekbar.setProgress((int) ((userValue - attribute.getMinimum()) / attribute.getStepValue()));
                                    else
                                        seekbar.setProgress((int) (userValue - attribute.getMinimum()));

                                }
                            }
                        }
                        customEditText.clearFocus();
                        lineView.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    }else{
                        // An empty field restores the previous value from the hint and changes
                        // nothing in the action.
                        customEditText.setText(customEditText.getHint());
                        customEditText.clearFocus();
                        lineView.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // The text-commit button is visible only while the field has focus.
        customEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    valueTextCommitButton.setVisibility(View.VISIBLE);
                else
                    valueTextCommitButton.setVisibility(View.INVISIBLE);
            }
        });

        valueTextCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(customEditText.getText().toString())) {
                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                    // An empty field falls back to the attribute minimum, and the slider is set to
                    // its start.
                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,command));
                    seekbar.setProgress(0);
                    customEditText.setText("" + attribute.getMinimum());
                } else {
                    float userValue = Float.valueOf(customEditText.getText().toString().replace(",", "."));
                    if(command == 5 || command == 4) {
                        homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                        bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                        valueTextCommitButton.setVisibility(View.INVISIBLE);
                        removeActionDelayContent();
                        setActionAttributeChooseBehaviourContent(command);

                    }else {
                        if (userValue < attribute.getMinimum()) {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,command));
                            customEditText.setText("" + attribute.getMinimum());
                            seekbar.setProgress(0);
                        } else if (userValue > attribute.getMaximum()) {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMaximum());
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMaximum(), "", null,null,command));
                            customEditText.setText("" + attribute.getMaximum());
                            seekbar.setProgress((int) ((attribute.getMaximum() - attribute.getMinimum()) / attribute.getStepValue()));
                        } else {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                            if (attribute.getStepValue() != 0.0f)
                                seekbar.setProgress((int) ((userValue - attribute.getMinimum()) / attribute.getStepValue()));
                            else
                                seekbar.setProgress((int) (userValue - attribute.getMinimum()));
                            customEditText.setText("" + Functions.round(userValue, 1));
                        }
                        valueTextCommitButton.setVisibility(View.INVISIBLE);
                        removeActionDelayContent();
                        // After a typed value, the commit button is shown again so the command and
                        // next section must be confirmed once more.
                        commitInput.setVisibility(View.VISIBLE);
                    }
                }
                // The keyboard is hidden and the footer content is shown again only if the field
                // still had focus.
                if (customEditText.hasFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    View contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                customEditText.clearFocus();
                lineView.requestFocus();
            }
        });

        unitText.setText(Functions.decodeUTF(attribute.getUnit()));

        if(isUpdate) {
            // Attributes with a step of 1 or more are shown as integers, finer steps with one
            // decimal.
            if (attribute.getStepValue() >= 1.0f)
                customEditText.setText((Integer.valueOf((int) Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 0))).toString());
            else
                customEditText.setText(Float.valueOf(Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 1)).toString());

            // When updating, the follow-up section opens at once, since the action already has a
            // committed value.
            if(attribute.isCanFade())
                setTransitionContentLayout();
            else
                setDelayContentLayout();

            bottomText.createTriggerAttributeToRootView(rootView, HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), "", null,null,homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand()));
        } else {
            // A new action starts from the attribute's target value instead of a stored one.
            if (attribute.getStepValue() >= 1.0f)
                customEditText.setText((Integer.valueOf((int) Functions.round(attribute.getTargetValue(), 0))).toString());
            else
                customEditText.setText(Float.valueOf(Functions.round(attribute.getTargetValue(), 1)).toString());

            bottomText.createTriggerAttributeToRootView(rootView, HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getTargetValue(), "", null,null,homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand()));
        }

        // Slider progress counts steps from the minimum. With min 10, max 30 and step 0.5, max is
        // (30-10)/0.5 = 40, and a value of 12.5 gives progress (12.5-10)/0.5 = 5.
        if (attribute.getStepValue() != 0.0f) {
            seekbar.setMax((int) ((attribute.getMaximum() - attribute.getMinimum() ) / attribute.getStepValue()));
            if(isUpdate)
                seekbar.setProgress((int) ((homeegramActionVirtualObject.getHomeegramActionAttribute().getValue() - attribute.getMinimum()) / attribute.getStepValue()));
            else
                seekbar.setProgress((int) ((attribute.getTargetValue() - attribute.getMinimum()) / attribute.getStepValue()));
        } else {
            // A step of 0 is treated as a step of 1. Min and max are cast to int separately, so
            // min 0.5 and max 10.5 give a max of 10.
            seekbar.setMax((int) attribute.getMaximum() - (int) attribute.getMinimum());
            if(isUpdate)
                seekbar.setProgress((int) homeegramActionVirtualObject.getHomeegramActionAttribute().getValue() - (int) attribute.getMinimum());
            else
                seekbar.setProgress((int) attribute.getTargetValue() - (int) attribute.getMinimum());
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // While dragging, only the attribute's target value and the text field follow the
                // slider. The action value is written only when the drag stops.
                if (attribute.getStepValue() != 0.0f)
                    attribute.setTargetValue((seekBar.getProgress() * attribute.getStepValue()) + attribute.getMinimum());
                else
                    attribute.setTargetValue((seekBar.getProgress()) + attribute.getMinimum());

                if (attribute.getStepValue() >= 1.0f)
                    customEditText.setText(Integer.toString((int) Functions.round(attribute.getTargetValue(), 0)));
                else
                    customEditText.setText(Float.valueOf(attribute.getTargetValue()).toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any delay section opened earlier is removed because the value changed. It
                // returns only after the commit button is pressed.
                removeActionDelayContent();
                float newValue;

                if (attribute.getStepValue() != 0.0f) {
                    // This is the inverse of the progress mapping: progress 5 with step 0.5 and
                    // min 10 gives 5*0.5+10 = 12.5.
                    newValue = (seekBar.getProgress() * attribute.getStepValue()) + attribute.getMinimum();
                } else {
                    newValue = (seekBar.getProgress()) + attribute.getMinimum();
                }
                removeActionDelayContent();
                // The slider path stores the stepped value as a float. Text entry stores it cast
                // to int, so 12.5 from the slider stays 12.5, while typed 12.5 is stored as 12.
                homeegramActionVirtualObject.getHomeegramActionAttribute().setValue(newValue);
                commitInput.setVisibility(View.VISIBLE);

                int newCommand;
                // Both branches end up with the command this row was built for, so the footer text
                // always describes that command, not the one stored before.
                if(homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand() != command) {
                    newCommand = command;
                }else{
                    newCommand = homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand();
                }

                bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, newValue, "", null,null,newCommand));
                if (attribute.getStepValue() >= 1.0f)
                    customEditText.setText((Integer.valueOf((int) Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 0))).toString());
                else
                    customEditText.setText(Float.valueOf(Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 1)).toString());

                valueTextCommitButton.setVisibility(View.INVISIBLE);
                if (customEditText.hasFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    View contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
                    contentLayout.setVisibility(View.VISIBLE);
                }

                customEditText.clearFocus();

                lineView.requestFocus();
            }
        });

        // The current value uses the same precision rule as the field, followed by the decoded
        // unit.
        if (attribute.getStepValue() >= 1.0f)
            currentValueText.setText(context.getString(R.string.GENERAL_CURRENTVALUE) + ": " + Integer.valueOf(((int) Functions.round(attribute.getCurrentValue(), 0))).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
        else
            currentValueText.setText(context.getString(R.string.GENERAL_CURRENTVALUE) + ": " + Float.toString(Functions.round(attribute.getCurrentValue(), 1)) + " " + Functions.decodeUTF(attribute.getUnit()));


        // The command is written to the action only here. After that the next section opens:
        // transition for attributes that can fade, delay for the others.
        commitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until this button is pressed, the action can hold a value whose command is still
                // the previous one.
                homeegramActionVirtualObject.getHomeegramActionAttribute().setCommand(command);
                commitInput.setVisibility(View.INVISIBLE);
                if(attribute.isCanFade())
                    setTransitionContentLayout();
                else
                    setDelayContentLayout();
            }
        });
    }

}
