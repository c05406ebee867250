package com.torvevan.homee.smartphone.helperclasses;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class HelperFunctionsForHomeegrams
{

    /**
     * Builds the slider row for one trigger attribute. _isUpdate picks the start value: the
     * trigger's stored value when true, the attribute's target value when false. _isGroupTrigger
     * picks whether the group trigger or the attribute trigger object receives values. The root
     * view must contain the commit button, the footer layout and the footer text views used below.
     */
    public static void setHomeegramTriggerAttributeSliderLayout(final boolean _isUpdate, final Attribute _attribute, final HomeegramTriggerVirtualObject _homeegramTriggerVirtualObject, final SeekBar _seekBar,
                                                                final ImageView _deviceIconView, final ImageView _homeegramIconView, final TextView _deviceNameView, final EditText _targetValueView,
                                                                final TextView _unitView, final TextView _currentValueView, final Context _context, final Button _roundDownButton, View _rootView,
                                                                final HelperFunctionsForHomeegramText _helperFunctionsForHomeegramText, final Node _triggerNode, final Button _roundUpButton,
                                                                final boolean _isGroupTrigger)
    {

        /* find the commit button */
        final FloatingActionButton commitButton = (FloatingActionButton) _rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);

        //hide the round down/round up button
        _roundDownButton.setVisibility(View.INVISIBLE);
        _roundUpButton.setVisibility(View.INVISIBLE);

        //set the input from the value text
        _targetValueView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);

        /* Live update of value */
        _targetValueView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Only gaining focus is handled. While editing, the commit button is hidden, so a
                // typed value must be applied with the round-down button, which brings the commit
                // button back.
                if (hasFocus)
                {
                    _roundDownButton.setVisibility(View.VISIBLE);
                    commitButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        /* Apply the typed value when pressing the round down button */
        _roundDownButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Empty input stores the attribute minimum on the attribute trigger object in both
                // modes. The group branch only recomputes text.
                if (TextUtils.isEmpty(_targetValueView.getText().toString()))
                {
                    //empty input falls back to the attribute minimum
                    _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(_attribute.getMinimum());

                    if (_isGroupTrigger)
                    {
                        // The description text is only rebuilt for a nonzero operator.
                        if (_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator() != 0)
                        {
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);
                        }
                    } else if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() != 0)
                    {
                        _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                    }

                    //set progress to attribute minimum
                    _seekBar.setProgress((int) _attribute.getMinimum());

                } else
                {
                    // The comma becomes a dot so "21,5" parses as 21.5. Text that is not a number,
                    // such as a lone "-", makes Float.valueOf throw.
                    float value = Float.valueOf(_targetValueView.getText().toString().replace(",", "."));

                    // A value below the minimum is stored as typed, while the seek bar is placed
                    // at the minimum. A value above the maximum is clamped to the maximum instead.
                    if (value < _attribute.getMinimum())
                    {
                        //targetValue is below minimum
                        if (_isGroupTrigger)
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(value);
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);
                        } else
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(value);

                            if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == 0)
                            {
                                //do nothing
                            } else
                            {
                                _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                            }
                        }

                        //set progress to attribute minimum
                        _seekBar.setProgress((int) _attribute.getMinimum());

                    } else if (value > _attribute.getMaximum())
                    {
                        //if targetValue is above maximum set it to the maximum (allowed target value)
                        if (_isGroupTrigger)
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(_attribute.getMaximum());
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);
                        } else
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(_attribute.getMaximum());

                            if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == 0)
                            {
                                //do nothing
                            } else
                            {
                                _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                            }
                        }

                        //set progress to maximum
                        _seekBar.setProgress((int) ((_attribute.getMaximum() - _attribute.getMinimum()) / _attribute.getStepValue()));

                    } else
                    {
                        //else the value is in the range between minimum and maximum
                        if (_isGroupTrigger)
                        {
                            // In range, the group value is stored and the footer current text is
                            // updated from it.
                            _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(value);
                            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID());
                            TextView currentTextView = (TextView) _rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);
                            currentTextView.setText(HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, group, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false));
                        } else
                        {
                            _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(value);

                            if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == 0)
                            {
                                //do nothing
                            } else
                            {
                                _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                            }
                        }

                        //set progress to the typed value
                        if (_attribute.getStepValue() != 0.0F)
                        {
                            // Progress counts steps from the minimum, and the int cast truncates.
                            // With minimum 0, step 0.5 and typed 21.7, (21.7 - 0) / 0.5 = 43.4, so
                            // progress is 43, and the field then shows 21.5.
                            _seekBar.setProgress((int) ((value - _attribute.getMinimum()) / _attribute.getStepValue()));
                        } else
                        {
                            // A step of 0 would divide by zero, so progress falls back to the raw
                            // distance from the minimum.
                            _seekBar.setProgress((int) (value - _attribute.getMinimum()));
                        }
                    }
                }

                // Applying a value always ends editing: round-down is hidden and commit is shown,
                // whichever branch ran.
                _roundDownButton.setVisibility(View.INVISIBLE);
                commitButton.setVisibility(View.VISIBLE);

                // The keyboard is hidden and the footer content shown again only if the field
                // still has focus when the value is applied.
                if (_targetValueView.hasFocus())
                {
                    //hide the keyboard
                    InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(_targetValueView.getWindowToken(), 0);

                    _rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                }

                // Moving focus to the root lets the next tap on the field gain focus again, which
                // re-runs the focus listener and shows the round-down button.
                _targetValueView.clearFocus();

                _rootView.requestFocus();

            }
        });

        //////////////////////diverse attribute updates
        //unit
        _unitView.setText(Functions.decodeUTF(_attribute.getUnit()));

        if (_isUpdate)
        {
            //set value
            Log.d("HelperFunctionForHomeeg", "Update Attribute: " + _attribute.getAttributeType() + ", Attribute StepValue: " + _attribute.getStepValue());
            // An integer display needs a step of at least 1 and an attribute type other than 5.
            // Type 5 always shows one decimal.
            if (_attribute.getStepValue() >= 1.0F && _attribute.getAttributeType() != 5)
            {
                //display as integer
                _targetValueView.setText(Integer.valueOf((int) Functions.round(_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), 0)).toString());
            } else
            {
                //display as float
                _targetValueView.setText(Float.valueOf(Functions.round(_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), 1)).toString());
            }

            // Only attribute triggers with a nonzero operator get a trigger description written
            // here.
            if (!_isGroupTrigger)
            {
                if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == 0)
                {
                    //do nothing
                } else
                {
                    //current value
                    _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                }
            }

        } else
        {
            //set target value
            Log.d("HelperFunctionForHomeeg", "No Update Attribute: " + _attribute.getAttributeType() + ", Attribute StepValue: " + _attribute.getStepValue());
            if (_attribute.getStepValue() >= 1.0F && _attribute.getAttributeType() != 5)
            {
                //display as integer
                _targetValueView.setText(Integer.valueOf((int) Functions.round(_attribute.getTargetValue(), 0)).toString());
            } else
            {
                //display as float
                _targetValueView.setText(Float.valueOf(Functions.round(_attribute.getTargetValue(), 1)).toString());
            }

            if (!_isGroupTrigger)
            {
                if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == 0)
                {
                    //do nothing
                } else
                {
                    //current value
                    _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _attribute.getTargetValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                }
            }
        }

        //////////////////////discriminate between the two behaviours of the slider to set up

        if ((_isGroupTrigger ? _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator() : _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator()) == 4)
        {
            //hide slider
            ((RelativeLayout) (_seekBar.getParent())).setVisibility(View.GONE);

        } else
        {
            //set progress to the current target value
            if (_isGroupTrigger)
            {
                //set the target value to the middle between minimum and maximum
                int seekBarProgress = getSeekbarMiddleValue(_attribute);

                // This runs after the value block above, so for group triggers the middle progress
                // replaces the text set there, whether or not _isUpdate is true.
                _seekBar.setProgress(seekBarProgress);

                // The field shows the progress number itself, not a value converted through
                // minimum and step.
                _targetValueView.setText(String.valueOf(seekBarProgress));

                String currentText = HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID()), _attribute, seekBarProgress, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);

                ((TextView) _rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(currentText);

            } else
            {
                _seekBar.setProgress(getSeekbarProgress(_attribute));
            }

            // The listener is attached only after the first setProgress, so that start-up call
            // does not overwrite the attribute target or the text field. Later setProgress calls
            // from the round-down handler do reach onProgressChanged when the progress changes.
            // That rewrites the field with the snapped value and the attribute target.
            _seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (_attribute.getStepValue() != 0.0F)
                    {
                        // This is the inverse of the progress formula in the round-down handler.
                        // With minimum 0 and step 0.5, progress 43 gives 43 * 0.5 + 0 = 21.5. Only
                        // the attribute's target moves while dragging; the trigger object is
                        // written on release.
                        _attribute.setTargetValue((seekBar.getProgress() * _attribute.getStepValue()) + _attribute.getMinimum());
                    } else
                    {
                        _attribute.setTargetValue(seekBar.getProgress() + _attribute.getMinimum());
                    }

                    //write target value in the edit text
                    if (_attribute.getStepValue() >= 1.0F)
                    {
                        //write as Integer
                        _targetValueView.setText(Integer.toString((int) Functions.round(_attribute.getTargetValue(), 0)));
                    } else
                    {
                        //write as Float
                        _targetValueView.setText(Float.valueOf(_attribute.getTargetValue()).toString());
                    }
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    // Same progress-to-value formula as onProgressChanged. A step of 0 falls back
                    // to one unit per progress tick.
                    float value;

                    if (_attribute.getStepValue() != 0.0F)
                    {
                        value = (seekBar.getProgress() * _attribute.getStepValue()) + _attribute.getMinimum();
                    } else
                    {
                        value = seekBar.getProgress() + _attribute.getMinimum();
                    }

                    if (_isGroupTrigger)
                    {
                        _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().setValue(value);

                        String currentText = HelperFunctionsForHomeegramText.getTextForGroupTrigger(_context, APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getGroupID()), _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerGroup().getOperator(), true, false);

                        ((TextView) _rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(currentText);

                    } else
                    {
                        _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().setValue(value);

                        if (_homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator() == 0)
                        {
                            //do nothing
                        } else
                        {
                            //current value
                            _helperFunctionsForHomeegramText.createTriggerAttributeToRootView(_rootView, HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(_context, _triggerNode, _attribute, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getValue(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperator(), true, _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperand(), _homeegramTriggerVirtualObject.getHomeegramTriggerAttribute().getOperandID()));
                        }
                    }

                    //hide the round down button, and show the commit button
                    _roundDownButton.setVisibility(View.INVISIBLE);
                    commitButton.setVisibility(View.VISIBLE);

                    // Same closing steps as the round-down handler, so a drag also ends a pending
                    // text edit.
                    if (_targetValueView.hasFocus())
                    {
                        //hide the keyboard
                        InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(_targetValueView.getWindowToken(), 0);
                        //display the content layout
                        _rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                    }

                    //clear focus
                    _targetValueView.clearFocus();

                    //make the root view have focus
                    _rootView.requestFocus();
                }
            });
        }
    }


    /**
     * Fills a notification action row. Actions after the first get the localized "and" plus the
     * row text with its first character lowercased. Any exception is logged and the row is left as
     * far as it got.
     */
    public static void setHomeegramActionNotificationIconAndRowText(ImageView _imageView, TextView _textView, HomeegramActionNotification _homeegramActionNotification, boolean firstAction, Context _context)
    {
        try
        {
            _imageView.setImageResource(R.drawable.monochromeicon_notification);

            if (firstAction)
            {
                _textView.setText(HelperFunctionsForHomeegramText.getHomeegramActionNotificationRowText(_homeegramActionNotification, _context));
            } else
            {
                _textView.setText(_context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + HelperFunctionsForHomeegramText.firstCharacterToLowerCase(HelperFunctionsForHomeegramText.getHomeegramActionNotificationRowText(_homeegramActionNotification, _context)));
            }

        } catch (Exception e)
        {
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }
    }


    /**
     * Fills a group action row. The group is looked up by group ID first, then by action group ID.
     * If neither is found, the default group icon is shown and the row text is built with a null
     * group.
     */
    public static void setHomeegramActionGroupIconAndRowText(ImageView _imageView, TextView _textView, HomeegramActionGroup _homeegramActionGroup, boolean firstAction, Context _context, TextView _secondaryTextView)
    {
        try
        {
            //check if group exists and has value
            Group group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramActionGroup.getGroupID());

            if (group == null)
            {
                group = APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramActionGroup.getActionGroupID());
            }

            if (group == null)
            {
                //set the default drawable icon
                _imageView.setBackground(_context.getDrawable(R.drawable.monochromeicon_group));

                _textView.setText(HelperFunctionsForHomeegramText.getHomeegramActionGroupRowText(_homeegramActionGroup, _context, null));
            } else
            {
                // The icon is looked up again by group ID, not from the group found above.
                HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(_imageView, APILocalData.getAPILocalDataReference(_context).getGroup(_homeegramActionGroup.getGroupID()), _context);

                Node node = null;

                // Attribute ID 0 means no attribute, and the node then stays null for the text.
                if (_homeegramActionGroup.getAttributeID() != 0)
                {
                    Attribute attribute = APILocalData.getAPILocalDataReference(_context).getAttribute(_homeegramActionGroup.getAttributeID());
                    node = APILocalData.getAPILocalDataReference(_context).getNode(attribute.getNodeID());
                }

                int actionCommand = _homeegramActionGroup.getCommand();

                // The secondary line starts hidden so that only commands 6 and 7 show it, even
                // when the same views are filled again.
                _secondaryTextView.setVisibility(View.GONE);
                if (actionCommand == 6)
                {
                    _secondaryTextView.setVisibility(View.VISIBLE);
                    _secondaryTextView.setText(_context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP));
                } else if (actionCommand == 7)
                {
                    _secondaryTextView.setVisibility(View.VISIBLE);
                    _secondaryTextView.setText(_context.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP));
                }

                //map the jump variants to the plain increment/decrement commands
                if (actionCommand == 6)
                {
                    actionCommand = 4;
                } else if (actionCommand == 7)
                {
                    actionCommand = 5;
                }
                // The first action gets no prefix; later ones start with the localized "and" and a
                // space.
                if (firstAction)
                {
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(_context, null, _homeegramActionGroup, node, actionCommand, _textView, "");
                } else
                {
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(_context, null, _homeegramActionGroup, node, actionCommand, _textView, _context.getString(R.string.HOMEEGRAMS_LOGIC_AND) + " ");
                }
            }
        } catch (Exception e)
        {
            // Any failure here, for example a missing attribute or node, is only logged, and the
            // row stays partly filled.
            Log.e("HelperFunctionForHomeeg", Log.getStackTraceString(e));
        }

    }


}
