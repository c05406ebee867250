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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Builds the stacked pick lists for one homeegram action inside rootView. Each section is a
 * LinearLayout that is emptied and refilled on every pick, so rebuilding a section never leaves
 * old rows behind.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private LayoutInflater inflater;

    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private Node node;
    private Attribute attribute;
    private View rootView;
    private boolean isUpdate;



    /**
     * Handles a click on a row of the transition section. The row's int tag picks the follow-up
     * section: 31 opens only the delay section, and 30 opens the transition time entry as well.
     */
    private void onActionAttributeTransitionLineClick(View view){
        removeActionDelaySecondsLayout();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.homeegram_main_color));
        LinearLayout listTriggerConditionActionAttributesTransitionLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);
        for(int i = 0; i < listTriggerConditionActionAttributesTransitionLayout.getChildCount(); i++){
            // Every row except the clicked one is reset to black, so the clicked row keeps the
            // highlight set above. The tags are compared as object references.
            if(listTriggerConditionActionAttributesTransitionLayout.getChildAt(i).getTag() != view.getTag()){
                TextView tempText = listTriggerConditionActionAttributesTransitionLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if(tempText != null){
                    // A row without a name text is left untouched.
                    tempText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }
        // The transition time section is removed before the delay section is built, so only the
        // delay input stays on screen for this choice.
        if((int) view.getTag() == 31){
            removeTransitionTimeLayout();
            checkCommitButtonVisability(false);
            setDelayContentLayout();
        } else if((int) view.getTag() == 30){
            checkCommitButtonVisability(false);
            // The attribute and command are read back from the action being built, not from the
            // fields, so the entry matches the attribute already chosen for this action.
            final int command = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();
            final int attributeID = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID();
            final Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            setTransitionTimeLayout(attribute, APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID()), command);
        }
    }

    private void removeTransitionLayout(){
        LinearLayout listTriggerConditionActionAttributesTransitionLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);
        if(listTriggerConditionActionAttributesTransitionLayout.getChildCount() > 0) {
            listTriggerConditionActionAttributesTransitionLayout.removeAllViews();
        }
    }

    /**
     * Rebuilds the transition time section with a header and one numeric input plus its own
     * confirm button. It ends with the main commit footer hidden until a value is confirmed.
     */
    @SuppressLint("SetTextI18n")
    private void setTransitionTimeLayout(final Attribute attribute, final Node node, final int command){
        RelativeLayout listRowTextAndCheckBoxHeaderLayout;
        final LinearLayout listTriggerConditionActionAttributesTransitionSecondsLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_seconds_layout);
        if(listTriggerConditionActionAttributesTransitionSecondsLayout.getChildCount() > 0) {
            listTriggerConditionActionAttributesTransitionSecondsLayout.removeAllViews();
        }
        listRowTextAndCheckBoxHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = listRowTextAndCheckBoxHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTRANSITIONTIME));
        listRowTextAndCheckBoxHeaderLayout.setTag(-107);
        listTriggerConditionActionAttributesTransitionSecondsLayout.addView(listRowTextAndCheckBoxHeaderLayout);
        final RelativeLayout listRowTextAndEditTextAndButtonLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = listRowTextAndEditTextAndButtonLayout.findViewById(R.id.list_row_text_and_button_edittext);
        // The filter and the hint share one range. A typed value outside 0 to 3600 is rejected by
        // the filter, so both confirm paths parse at most 3600.
        editDelayValue.setStyle(3);
        editDelayValue.setFilters(new InputFilter[]{new HelperFunctions.InputFilterMinMax(0, 3600)});
        final Button commitDelayValue = listRowTextAndEditTextAndButtonLayout.findViewById(R.id.list_row_text_and_button_commit_input);
        editDelayValue.setHint("0 - 3600");
        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the value is being edited, the row's confirm button is shown and the
                // footer commit layout is hidden. This keeps the action from being committed with
                // an unconfirmed value.
                if(hasFocus){
                    commitDelayValue.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);
                    View commitLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
                    commitLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // In update mode the stored transition time is shown and copied into the action being
        // built. The field then needs no confirm, so its confirm button starts hidden.
        if(isUpdate && triggerConditonActionVirtualElement.getHomeegramActionAttribute() != null){
            int intValue = triggerConditonActionVirtualElement.getHomeegramActionAttribute().getTransitionTime();
            editDelayValue.setText(String.valueOf(intValue));
            commitDelayValue.setVisibility(View.INVISIBLE);
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setTransitionTime(intValue);
        }
        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
            // A source attribute ID of 0 means the action sets a fixed value. Any other ID means
            // the value is copied from that source attribute, and the preview is built from the
            // source node and attribute with command 2.
            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0) {
                // The preview suffix here uses the action's delay seconds.
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " + getResources().getString(R.string.CALENDAR_SECONDS) + " ", null, null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
            } else {
                Attribute sourceAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                Node sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode(sourceAttribute.getNodeID());

                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " + getResources().getString(R.string.CALENDAR_SECONDS) + " ", sourceNode, sourceAttribute, 2));
            }
        }

        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning true consumes it, and any other
                // action is passed on by returning false.
                if(actionId== EditorInfo.IME_ACTION_DONE){
                    // An empty field commits nothing. The hint text is written back into the
                    // field, then focus and the keyboard are dropped.
                    if(Objects.requireNonNull(editDelayValue.getText()).length() != 0) {
                        int intValue = Integer.valueOf(editDelayValue.getText().toString());
                        commitDelayValue.setVisibility(View.INVISIBLE);
                        checkCommitButtonVisability(true);
                        setTransitionTimeHelperfunction(intValue, command, node, attribute);
                        editDelayValue.clearFocus();
                        listRowTextAndEditTextAndButtonLayout.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if(inputMethodManager != null){
                            inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                        }
                    } else {
                        // This sets text only; no transition time is stored and the footer commit
                        // stays hidden.
                        editDelayValue.setText(editDelayValue.getHint());
                        editDelayValue.clearFocus();
                        listRowTextAndEditTextAndButtonLayout.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if(inputMethodManager != null){
                            inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that does not parse, for example an empty field, ends in the catch. In that
                // case the confirm button stays visible and nothing is stored.
                try {
                    int intValue  = Integer.valueOf(Objects.requireNonNull(editDelayValue.getText()).toString());
                    commitDelayValue.setVisibility(View.INVISIBLE);
                    checkCommitButtonVisability(true);
                    setTransitionTimeHelperfunction(intValue, command, node, attribute);
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);

                    listRowTextAndEditTextAndButtonLayout.requestFocus();
                    if(inputMethodManager != null){
                        inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

            }
        });
        listTriggerConditionActionAttributesTransitionSecondsLayout.addView(listRowTextAndEditTextAndButtonLayout);
        smoothScrollToBottom(listTriggerConditionActionAttributesTransitionSecondsLayout);
        // The footer commit is hidden again after the rebuild, even in update mode, and the delay
        // section is rebuilt below this one.
        checkCommitButtonVisability(false);
        setDelayContentLayout();
    }

    /**
     * Updates the preview text and stores the transition time on the action. The unit word is
     * singular only for exactly 1, e.g. 1 gives "second" and 5 gives "seconds".
     */
    private void setTransitionTimeHelperfunction(int intValue, int command, Node node, Attribute attribute){
        int seconds;
        String secondOption;
        // Both branches compute the same seconds and differ only in the unit word.
        if(intValue == 1){
            seconds = (int) Functions.round(intValue, 0);
            secondOption = getResources().getString(R.string.CALENDAR_SECOND);
        } else {
            seconds = (int) Functions.round(intValue, 0);
            secondOption = getResources().getString(R.string.CALENDAR_SECONDS);
        }
        // Without an action attribute neither the preview nor the stored value changes.
        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0) {
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + seconds + " " + secondOption + " ", null, null, command));
            } else {
                Attribute sourceAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                Node sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode(sourceAttribute.getNodeID());

                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + seconds + " " + secondOption + " ", sourceNode, sourceAttribute, 2));
            }
            // Stored after the preview text, using the same rounding as the displayed seconds.
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setTransitionTime((int) Functions.round(intValue, 0));
        }
    }

    private void removeTransitionTimeLayout(){
        LinearLayout listTriggerConditionActionAttributesTransitionSecondsLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_seconds_layout);
        if(listTriggerConditionActionAttributesTransitionSecondsLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesTransitionSecondsLayout.removeAllViews();
        }
    }

    /**
     * Lists every node as a possible copy source. If the node list is null, the section is left as
     * it was, header included. An empty list gets only the header and no scroll.
     */
    private void setActionAttributeCopyNodesContent(){
        ArrayList<Node> nodeElements = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        if (nodeElements == null){
            return;
        }
        final LinearLayout listTriggerConditionActionAttributesCopyNodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
        if(listTriggerConditionActionAttributesCopyNodeLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesCopyNodeLayout.removeAllViews();
        }

        RelativeLayout listRowTextAndCheckBoxHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = listRowTextAndCheckBoxHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCENODE));
        // The header carries node ID tag 0 so the highlight loop can read the same tag from every
        // child.
        listRowTextAndCheckBoxHeaderLayout.setTag(R.id.tag_trigger_node_id, 0);
        listTriggerConditionActionAttributesCopyNodeLayout.addView(listRowTextAndCheckBoxHeaderLayout);

        if(nodeElements.size() != 0){
            for(Node nodeElement : nodeElements){
                RelativeLayout listRowTriggerConditionActionLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                TextView name = listRowTriggerConditionActionLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                name.setText(Functions.decodeUTF(nodeElement.getName()));
                // Each row carries its node's profile and node ID under separate tag keys. The
                // click handler reads the node ID back to look up the source node.
                listRowTriggerConditionActionLayout.setTag(R.id.tag_trigger_node_profile, nodeElement.getProfile());
                listRowTriggerConditionActionLayout.setTag(R.id.tag_trigger_node_id, nodeElement.getNodeID());
                listTriggerConditionActionAttributesCopyNodeLayout.addView(listRowTriggerConditionActionLayout);
                listRowTriggerConditionActionLayout.setOnClickListener(actionAttributeCopyNodeListener);
            }
            smoothScrollToBottom(listTriggerConditionActionAttributesCopyNodeLayout);
        }
    }

    private View.OnClickListener actionAttributeCopyNodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionAttributeCopyNodeLineClick(view);
        }
    };

    /**
     * Picking a source node first clears the source attribute and delay sections, so choices made
     * under a previously picked node do not remain.
     */
    private void onActionAttributeCopyNodeLineClick(View view){
        removeActionAttributeCopySourceAttributeContent();
        removeActionDelayContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        LinearLayout listTriggerConditionActionAttributesCopyNodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
        for(int i = 0; i < listTriggerConditionActionAttributesCopyNodeLayout.getChildCount(); i++){
            TextView tempText = listTriggerConditionActionAttributesCopyNodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

            // Rows without a name text, such as the header, are skipped. Node ID tags are compared
            // as object references.
            if(tempText != null && (listTriggerConditionActionAttributesCopyNodeLayout.getChildAt(i).getTag(R.id.tag_trigger_node_id)) != view.getTag(R.id.tag_trigger_node_id)){
                tempText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
        }

        // Any exception from the lookups or the preview is only printed. The source attribute list
        // is then not built, and the footer commit is still hidden below.
        try {
            Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID());
            Node sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode((int) view.getTag(R.id.tag_trigger_node_id));
            // No source attribute is picked yet, so the preview gets value 0, an empty suffix and
            // a null source attribute.
            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, 0.0f, "", sourceNode, null, 2));

            setActionAttributeCopySourceAttributeContent(sourceNode);


        }catch (Exception e){
            e.printStackTrace();
        }
        checkCommitButtonVisability(false);
    }

    /**
     * Clearing the node list also clears the dependent source attribute list.
     */
    private void removeActionAttributeCopyNodeContent(){
        LinearLayout listTriggerConditionActionAttributesCopyNodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
        if(listTriggerConditionActionAttributesCopyNodeLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesCopyNodeLayout.removeAllViews();
        }
        removeActionAttributeCopySourceAttributeContent();
    }

    /**
     * Lists the attributes of the picked node that can serve as a copy source. Main attributes
     * come first, then additional measurement attributes, in the order the manager returns them.
     */
    private void setActionAttributeCopySourceAttributeContent(Node node){
        LinearLayout listTriggerConditionActionAttributesCopySourceAttributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
        ArrayList<Attribute> allUseAbleAttributeElements = new ArrayList<>();

        if(listTriggerConditionActionAttributesCopySourceAttributeLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesCopySourceAttributeLayout.removeAllViews();
        }

        RelativeLayout listRowTextAndCheckBoxHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = listRowTextAndCheckBoxHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCEATTRIBUTE));
        listRowTextAndCheckBoxHeaderLayout.setTag(-107);
        listTriggerConditionActionAttributesCopySourceAttributeLayout.addView(listRowTextAndCheckBoxHeaderLayout);

        ArrayList<Attribute> tempMainAttributeElements = AttributeManager.getMainAttributes(node);
        ArrayList<Attribute> tempMeasurementAttributeElements = AttributeManager.getAdditionalMeasurementAttributes(node);
        allUseAbleAttributeElements.addAll(tempMainAttributeElements);
        allUseAbleAttributeElements.addAll(tempMeasurementAttributeElements);

        ArrayList<View> triggerConditionActionAttributeListRowViewList = new ArrayList<>();
        for(Attribute attributeElement : allUseAbleAttributeElements){
            RelativeLayout listRowTriggerConditionActionLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            TextView name = listRowTriggerConditionActionLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            name.setText(HelperFunctionsForAttributes.getAttributeName(attributeElement, getContext()));
            // The tag is the plain attribute ID that the click handler reads back.
            listRowTriggerConditionActionLayout.setTag(attributeElement.getAttributeID());
            listRowTriggerConditionActionLayout.setOnClickListener(actionAttributeCopySourceAttributeListener);
            triggerConditionActionAttributeListRowViewList.add(listRowTriggerConditionActionLayout);
        }

        // All rows are built before any is added, so the section is filled in one pass after the
        // header.
        for(View actionAttributeListRowView : triggerConditionActionAttributeListRowViewList){
            listTriggerConditionActionAttributesCopySourceAttributeLayout.addView(actionAttributeListRowView);
        }
        smoothScrollToBottom(listTriggerConditionActionAttributesCopySourceAttributeLayout);
    }

    private View.OnClickListener actionAttributeCopySourceAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionAttributeCopySourceAttributeLineClick(view);
        }
    };
}
