package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private Attribute attribute;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private boolean isUpdate;
    private View rootView;

    // Sets up the slider row of an action group attribute: reads the attribute's range and unit,
    // wires the text field, the seek bar and the buttons together, and fills in the initial values.
    // Commands 4 and 5 hide the slider and only take a typed value.
    private void setActionGroupAttributeSliderLayout(final int attributeType, final CustomEditText TargetValueEditText, final Context context, final View mainView, final RelativeLayout listRowTriggerConditionActionSlider, final int command){

        // Range and step come from the attribute type. The slider maps progress to value as
        // progress * step + min.
        final int minTargetValue = HelperFunctionsForHomeegrams.getAttributeTypeMin(context, attributeType);
        final int maxTargetValue = HelperFunctionsForHomeegrams.getAttributeTypeMax(context, attributeType);

        final float stepValue = HelperFunctionsForHomeegrams.getAttributeStepValue(context, attributeType);
        String unit = HelperFunctionsForHomeegrams.getAttributeUnit(context, attributeType);
        final SeekBar triggerConditionActionSliderSlider = (SeekBar)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_slider);
        TextView triggerConditionActionUnitText = (TextView)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_unit_text);
        TextView triggerConditionActionCurrentValueText = (TextView)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_current_value_text);
        final Button triggerConditionActionSliderCommitInpurButton = (Button)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_commit_input_button);
        final Button triggerConditionActionSliderCommitTextButton = (Button)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_commit_text_button);
        final TextView mainViewFooterTextCurrentText = (TextView)mainView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);

        // By default the commit text button appears only while the field has focus (see the focus
        // listener).
        triggerConditionActionSliderCommitInpurButton.setVisibility(View.VISIBLE);
        triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);

        // Commands 4 and 5 take only a typed value: the slider, its value text and the commit
        // input button are hidden, and the commit text button stays visible.
        if(command == 5 || command == 4) {
            triggerConditionActionSliderSlider.setVisibility(View.GONE);
            triggerConditionActionCurrentValueText.setVisibility(View.GONE);
            triggerConditionActionSliderCommitInpurButton.setVisibility(View.GONE);
            triggerConditionActionSliderCommitTextButton.setVisibility(View.VISIBLE);
        }

        TargetValueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed. Returning false leaves other
                // editor actions to their default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if(TargetValueEditText.getText().toString().length() != 0) {
                        // The committed text is kept as the hint, so a later Done on an empty
                        // field restores it (see the else branch).
                        TargetValueEditText.setHint(TargetValueEditText.getText());
                        if(TextUtils.isEmpty(TargetValueEditText.getText().toString())){
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue((int)attribute.getMinimum());
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            TargetValueEditText.setText("" + minTargetValue);
                            triggerConditionActionSliderSlider.setProgress(0);
                        }else{
                            // The text must parse as a float here.
                            final float targetValue = Float.valueOf(TargetValueEditText.getText().toString());
                            // Commands 4 and 5 take the typed value as a float without clamping it
                            // to the attribute range, and also store the command on the group.
                            if(command == 5 || command == 4) {
                                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(targetValue);
                                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(command);
                                HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                setActionGroupChooseBehaviourContent(command);
                            }else{
                                // Out-of-range entries are clamped to the nearest bound, and the
                                // text and slider are moved to the matching end.
                                if(targetValue < minTargetValue){
                                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(minTargetValue);
                                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                    TargetValueEditText.setText("" + minTargetValue);
                                    triggerConditionActionSliderSlider.setProgress(0);
                                }else if(targetValue > maxTargetValue){
                                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(maxTargetValue);
                                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                    TargetValueEditText.setText("" + maxTargetValue);
                                    // Progress at the upper bound is (max - min) / step, the same
                                    // value the slider's maximum is set to.
                                    triggerConditionActionSliderSlider.setProgress((int)((maxTargetValue - minTargetValue) / stepValue));
                                }else{
                                    // An in-range entry is stored cast to int (21.7 stores 21),
                                    // while the field shows the entry rounded to one decimal.
                                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue((int)targetValue);
                                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                    TargetValueEditText.setText("" + Functions.round(targetValue, 1));
                                    // With step 0 the slider position is the offset from the
                                    // minimum itself, matching the step-0 branch of setMax.
                                    if(stepValue != 0){
                                        // The field text is set before the slider moves here, so
                                        // the listener can overwrite it with the slider-derived
                                        // value. The commit button path sets the text after moving
                                        // the slider.
                                        triggerConditionActionSliderSlider.setProgress((int) ((targetValue - minTargetValue) / stepValue));
                                    }else{
                                        triggerConditionActionSliderSlider.setProgress((int)(targetValue - minTargetValue));
                                    }
                                }
                            }
                        }
                        // Moving focus to the row removes it from the field, which hides the
                        // commit text button through the focus listener.
                        TargetValueEditText.clearFocus();
                        listRowTriggerConditionActionSlider.requestFocus();
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    }else{
                        TargetValueEditText.setText(TargetValueEditText.getHint());
                        TargetValueEditText.clearFocus();
                        listRowTriggerConditionActionSlider.requestFocus();
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });

        // Keeps the commit text button visible only while the field is being edited.
        TargetValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    triggerConditionActionSliderCommitTextButton.setVisibility(View.VISIBLE);
                } else {
                    triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Commits the typed value the same way as the keyboard's Done action. It also drops the
        // action delay content and brings back the commit input button.
        triggerConditionActionSliderCommitTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(TargetValueEditText.getText().toString())){
                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(minTargetValue);
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                    triggerConditionActionSliderSlider.setProgress(0);
                    TargetValueEditText.setText("" + minTargetValue);
                }else {
                    final float targetValue = Float.valueOf(TargetValueEditText.getText().toString());
                    if(command == 5 || command == 4) {
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(targetValue);
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(command);
                        HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                        setActionGroupChooseBehaviourContent(command);
                    }else {
                        if (targetValue < minTargetValue) {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(minTargetValue);
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            TargetValueEditText.setText("" + minTargetValue);
                            triggerConditionActionSliderSlider.setProgress(0);
                        } else if (targetValue > maxTargetValue) {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(maxTargetValue);
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            TargetValueEditText.setText("" + maxTargetValue);
                            triggerConditionActionSliderSlider.setProgress((int) ((maxTargetValue - minTargetValue) / stepValue));
                        } else {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue((int) targetValue);
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            if (stepValue != 0) {
                                triggerConditionActionSliderSlider.setProgress((int) ((targetValue - minTargetValue) / stepValue));
                            } else {
                                triggerConditionActionSliderSlider.setProgress((int) (targetValue - minTargetValue));
                            }
                            TargetValueEditText.setText("" + Functions.round(targetValue, 1));
                        }
                    }
                }
                triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);
                removeActionDelayContent();
                triggerConditionActionSliderCommitInpurButton.setVisibility(View.VISIBLE);

                // Checked before clearFocus below, because afterwards the field never has focus.
                // The keyboard is hidden and the footer shown again only when the field was being
                // edited.
                if(TargetValueEditText.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    mainView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                }
                TargetValueEditText.clearFocus();
                listRowTriggerConditionActionSlider.requestFocus();
            }
        });

        // The unit string is decoded before it is shown.
        triggerConditionActionUnitText.setText(Functions.decodeUTF(unit));

        // Values with a step of at least 1 are shown as whole numbers, finer steps with one
        // decimal. An update also restores the group delay content.
        if(HomeegramAddAndUpdateHomeegramActionFragment.this.isUpdate){
            if(stepValue >= 1) {
                TargetValueEditText.setText(((Integer)(int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)).toString());
            }else{
                TargetValueEditText.setText(((Float)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 1)).toString());
            }

            setGroupDelayContentLayout();
            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
        }else{
            if(stepValue >= 1) {
                TargetValueEditText.setText(((Integer)(int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)).toString());
            }else{
                TargetValueEditText.setText(((Float)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 1)).toString());
            }
            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
        }

        if(stepValue != 0) {
            // The slider counts steps, not values: min 0, max 100 and step 0.5 give a maximum of
            // 200. With step 0 the range is used directly, one unit per value.
            triggerConditionActionSliderSlider.setMax((int) ((maxTargetValue - minTargetValue) / stepValue));

            if(isUpdate){
                triggerConditionActionSliderSlider.setProgress((int) ((HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue() - minTargetValue) / stepValue));
            }else {
                triggerConditionActionSliderSlider.setProgress((int) ((HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue() - minTargetValue) / stepValue));
            }
        }else{
            triggerConditionActionSliderSlider.setMax(maxTargetValue - minTargetValue);

            if(isUpdate){
                triggerConditionActionSliderSlider.setProgress((int)HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue() - minTargetValue);
            }else {
                // With step 0 a new action starts the slider from the attribute's target value.
                // The field text comes from the action group's value.
                triggerConditionActionSliderSlider.setProgress((int)HomeegramAddAndUpdateHomeegramActionFragment.this.attribute.getTargetValue() - minTargetValue);
            }
        }

        // Copy of the minimum used inside the seek bar listener.
        final int finalMinTargetValue = minTargetValue;
        // Registered only after the initial setProgress calls above, so setting up the slider does
        // not rewrite the stored value. Because fromUser is not checked, every later setProgress
        // in this method runs this too whenever the progress actually changes. That replaces the
        // stored value with progress * step + min and rewrites the field text.
        triggerConditionActionSliderSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(stepValue != 0){
                    // Progress is turned back into a value: with min 0 and step 0.5, progress 7
                    // gives 3.5.
                    HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(seekBar.getProgress() * stepValue + finalMinTargetValue);
                }else{
                    HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(seekBar.getProgress() + finalMinTargetValue);
                }
                // Below step 1 the stored float is shown as it is, without rounding.
                if(stepValue >= 1) {
                    TargetValueEditText.setText(Integer.toString((int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)));
                }else{
                    TargetValueEditText.setText(((Float)HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue()).toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go of the slider drops the delay and behaviour content, so those parts
                // are chosen again for the new value.
                removeActionDelayContent();
                final float targetValue;
                if(stepValue != 0){
                    targetValue = seekBar.getProgress() * stepValue + finalMinTargetValue;
                }else{
                    targetValue = seekBar.getProgress() + finalMinTargetValue;
                }
                removeActionGroupDelayContent();
                removeActionGroupChooseBehaviourContent();
                HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(targetValue);
                HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                // After a slider change the commit input button is offered again.
                triggerConditionActionSliderCommitInpurButton.setVisibility(View.VISIBLE);
                if(stepValue >= 1) {
                    TargetValueEditText.setText(((Integer)(int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)).toString());
                }else{
                    TargetValueEditText.setText(((Float)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 1)).toString());
                }
                triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);
                if(TargetValueEditText.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    mainView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                }
                TargetValueEditText.clearFocus();
                listRowTriggerConditionActionSlider.requestFocus();
            }
        });

        // The commit input button hides itself and opens the group delay content for the value
        // just set.
        final Button commitInput = triggerConditionActionSliderCommitInpurButton;
        commitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitInput.setVisibility(View.INVISIBLE);
                setGroupDelayContentLayout();
            }
        });
    }
}
