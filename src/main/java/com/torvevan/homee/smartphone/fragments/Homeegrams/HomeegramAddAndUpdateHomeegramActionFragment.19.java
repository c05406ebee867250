package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Rows are inflated with a null parent and added later with addView. Because of the null parent,
 * the layout_* attributes on each row's root are not applied.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private LayoutInflater inflater;

    private View rootView;

    private Attribute attribute;

    private Node node;

    /**
     * Working object that every commit writes its delay into. Of its action kinds, the attribute,
     * webhook and user presence ones are checked, in that order.
     */
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    private boolean isUpdate;

    /**
     * Source element that is read only to prefill the field when isUpdate is set.
     */
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;


    // SECTION-delay seconds
    private void setActionDelaySecondsLayout(){

        final LinearLayout actionDelaySecondsLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_seconds_layout);

        // for header row
        final RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        headerLayout.setTag(-107);
        // set header row
        actionDelaySecondsLayout.addView(headerLayout);

        // The input row combines the edit text with its own commit button. Both are captured in
        // final locals so the listeners below can reach them.
        final RelativeLayout delaySecondsLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText delaySecondsEditText = delaySecondsLayout.findViewById(R.id.list_row_text_and_button_edittext);
        delaySecondsEditText.setStyle(3);
        // The input is held to 0..86400 seconds, which is 24 * 60 * 60, one full day.
        delaySecondsEditText.setFilters(new InputFilter[]{ new HelperFunctions.InputFilterMinMax(0, 86400)});
        final Button commitButton_DelaySeconds = delaySecondsLayout.findViewById(R.id.list_row_text_and_button_commit_input);

        delaySecondsEditText.setHint("0 - 86400");

        // Gaining focus shows this row's commit button, calls checkCommitButtonVisability(false)
        // and hides the footer while editing. Losing focus does nothing here; the commit paths
        // call checkCommitButtonVisability(true) instead.
        delaySecondsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    commitButton_DelaySeconds.setVisibility(View.VISIBLE);

                    checkCommitButtonVisability(false);

                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // In update mode the field is prefilled from the existing action. An attribute action wins
        // over a webhook. The commit button stays hidden because the prefilled value is already
        // the stored one.
        if(isUpdate){

            if(triggerConditonActionVirtualElement.getHomeegramActionAttribute() != null){

                delaySecondsEditText.setText("" + triggerConditonActionVirtualElement.getHomeegramActionAttribute().getDelay());
                commitButton_DelaySeconds.setVisibility(View.INVISIBLE);

            }else if(triggerConditonActionVirtualElement.getHomeegramActionWebhook() != null){

                delaySecondsEditText.setText("" + triggerConditonActionVirtualElement.getHomeegramActionWebhook().getDelay());
                commitButton_DelaySeconds.setVisibility(View.INVISIBLE);
            }

        }

        // This builds the summary line once at setup from the delay already held in the working
        // object, so the text matches the prefilled field before any edit.
        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null){


            {

                Attribute actionAttributeLogic = null;
                Node actionNodeLogic = null;

                if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1){

                    // special attribute of the homee node
                    actionAttributeLogic = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(),205);
                    actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

                }else{

                    actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    // The attribute ID must resolve in local data, because its node ID is read
                    // without a null check.
                    actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());

                }



                // A source attribute ID of 0 means the action has no source attribute, so the text
                // uses the action's own command. Otherwise the condition node and attribute are
                // looked up and the value 2 is passed in place of the command.
                if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){

                    // Only a delay of exactly 1 uses the singular unit string. Every other value,
                    // including 0, uses the plural.
                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() == 1){
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
                    }else{
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
                    }
                }else{

                    final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                    final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() == 1){
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));
                    }else{
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", nodeCondition, attributeCondition, 2));
                    }

                }



            }
        }

        delaySecondsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent event) {

                if (actionid == EditorInfo.IME_ACTION_DONE) {


                    // Empty input on Done writes nothing to the model. The field gets back the
                    // text kept in the hint, which after a commit is the last committed value.
                    if (delaySecondsEditText.getText().toString().length() != 0) {


                        // The hint keeps the committed text so a later empty Done can put it back.
                        delaySecondsEditText.setHint(delaySecondsEditText.getText());


                        // There is no try block on this path, unlike the commit button. The value
                        // is rounded to whole seconds by Functions.round and cast to int before it
                        // is stored or shown. The singular check below compares the unrounded
                        // float, so only an exact 1 picks the singular unit.
                        final float delaySeconds_Float = Float.valueOf(delaySecondsEditText.getText().toString());

                        commitButton_DelaySeconds.setVisibility(View.INVISIBLE);

                        checkCommitButtonVisability(true);

                        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null){

                            Attribute actionAttributeLogic = null;
                            Node actionNodeLogic = null;

                            if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1){

                                // special attribute of the homee node
                                actionAttributeLogic = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(),205);
                                actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

                            }else{

                                actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                                actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());

                            }


                            if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){

                                int command = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();

                                if(delaySeconds_Float == 1){

                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", null ,null, command));

                                }else{

                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, command));

                                }

                            }else{

                                final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                                final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                                if(delaySeconds_Float == 1){
                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));
                                }else{
                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", nodeCondition, attributeCondition, 2));
                                }

                            }
                            // The delay is written after the summary text is built, and only to
                            // the first action kind that is present: attribute, then webhook, then
                            // user presence. Webhook and user presence actions update only the
                            // model and not the summary text.
                            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay((int) Functions.round(delaySeconds_Float, 0));


                        }else if(homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null){

                            homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay((int) Functions.round(delaySeconds_Float, 0));

                        }else if(homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null){

                            homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay((int) Functions.round(delaySeconds_Float, 0));

                        }

                        // Focus moves to the row container so the edit text does not take focus
                        // back. The soft keyboard is closed with the field's window token.
                        delaySecondsEditText.clearFocus();
                        delaySecondsLayout.requestFocus();
                        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                    } else {

                        delaySecondsEditText.setText(delaySecondsEditText.getHint());

                        delaySecondsEditText.clearFocus();
                        delaySecondsLayout.requestFocus();
                        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                    }


                    // Returning true consumes the Done action. Any other editor action returns
                    // false so default handling still runs.
                    return true;
                }

                return false;
            }
        });

        // The button repeats the Done path but sits inside a try block, so unparsable text falls
        // back to the catch branch instead of throwing.
        commitButton_DelaySeconds.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try{

                    final float delaySeconds_Float = Float.valueOf(delaySecondsEditText.getText().toString());

                    commitButton_DelaySeconds.setVisibility(View.INVISIBLE);

                    checkCommitButtonVisability(true);

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null){

                        Attribute actionAttributeLogic = null;
                        Node actionNodeLogic = null;

                        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1){

                            // special attribute of the homee node
                            actionAttributeLogic = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(),205);
                            actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

                        }else{

                            actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                            actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());


                        }


                        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){


                            if(delaySeconds_Float == 1){

                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                            }else{

                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                            }

                        }else{

                            final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                            final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                            if(delaySeconds_Float == 1){
                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));
                            }else{
                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", nodeCondition, attributeCondition, 2));
                            }

                        }


                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay((int) Functions.round(delaySeconds_Float, 0));


                    }else if(homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null){

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay((int) Functions.round(delaySeconds_Float, 0));

                    }else if(homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null){

                        homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay((int) Functions.round(delaySeconds_Float, 0));

                    }

                    final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    delaySecondsLayout.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                }catch (NumberFormatException e){

                    // Any text that Float.valueOf cannot parse, including an empty field, lands
                    // here and stores a fixed delay of 10 seconds. This path reads the attribute
                    // action directly, so it needs one to be set, and its attribute ID must
                    // resolve in local data.
                    homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay(10);

                    final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    delaySecondsLayout.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                    Attribute actionAttributeLogic;
                    Node actionNodeLogic;

                    actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + 10 + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                    }else{

                        final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                        final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + 10 + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));

                    }


                }

            }
        });

        // The input row is added after the header so the header stays above it.
        actionDelaySecondsLayout.addView(delaySecondsLayout);

        // Scrolls to show the new section, then calls checkCommitButtonVisability(true) to reset
        // the commit state once the section is built.
        smoothScrollToBottom(actionDelaySecondsLayout);
        checkCommitButtonVisability(true);
    }
}
