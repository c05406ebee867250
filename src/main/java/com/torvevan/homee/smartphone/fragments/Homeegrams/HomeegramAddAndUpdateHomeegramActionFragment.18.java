package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Rows are inflated with a null parent and added to their layout afterwards.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    //region Instance variables
    private View                                rootView;

    private Node                                node;

    /**
     * In this part, isUpdate only decides the starting state of the behaviour switch.
     */
    private boolean                             isUpdate;
    private LayoutInflater                      inflater;

    //region Actions
    private Attribute                           attribute;
    /**
     * This is the action being edited. The delay code resets the delay on whichever of its
     * attribute, webhook or user presence parts is set.
     */
    private HomeegramActionVirtualObject        homeegramActionVirtualFinalObject;
    //endregion

    //endregion

    //region Action attribute listeners
    private View.OnClickListener                actionAttributeDelayListener = new View.OnClickListener() {
        // This listener is shared by both delay rows.
        @Override
        public void onClick(View v) {
            onActionAttributeDelayLineClick(v);
        }
    };
    //endregion



    private void onActionAttributeCopySourceAttributeLineClick(View view) {
        //region Remove the delay and behaviour content
        removeActionDelayContent();
        // Choosing a copy source replaces any earlier behaviour and delay choice, so both sections
        // are cleared before the delay or transition section is rebuilt.
        removeActionAttributeChooseBehaviourContent();
        //endregion

        //region Switch the text color
        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        LinearLayout mAttributeSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
        for (int i = 0; i < mAttributeSelectLayout.getChildCount(); i++) {
            // Each row is handled in its own try, so a failing lookup is only printed and the
            // remaining rows are still recoloured.
            try {
                TextView mNameText = (TextView) mAttributeSelectLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                // Rows without a name text, such as a section header, are skipped.
                if (mNameText != null) {
                    // Tags are compared with ==, so only the row whose tag is the very same object
                    // as the clicked view's tag is highlighted and read as the copy source; every
                    // other row is set to black.
                    if (mAttributeSelectLayout.getChildAt(i).getTag() == view.getTag()) {
                        mNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

                        //region Get the attribute to copy and its parent node
                        Attribute mAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) view.getTag());
                        Node mNode = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttribute.getNodeID());

                        // The source ID is stored before the delay section is built, because
                        // setDelayContentLayout reads it when the command is 2.
                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setSourceAttributeID(mAttribute.getAttributeID());
                        //endregion

                        //region Descide if the attribute can fade or not
                        if (mAttribute.isCanFade()) {
                            setTransitionContentLayout();
                        }
                        else {
                            setDelayContentLayout();
                        }
                        //endregion

                        //region Set the bottom text
                        Attribute mSourceAttribute = APILocalData.getAPILocalDataReference(this.getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                        // The bottom text pairs the action's own attribute and node with the
                        // chosen source, using command 2 and a value of 0.0.
                        Node mSourceNode = APILocalData.getAPILocalDataReference(this.getContext()).getNode(mSourceAttribute.getNodeID());

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mSourceNode, mSourceAttribute, (float)0.0, "", mNode, mAttribute, 2));
                        //endregion
                    }
                    else {
                        mNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        //endregion

        checkCommitButtonVisability(true);
    }

    private void removeActionAttributeCopySourceAttributeContent() {
        LinearLayout mSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
        if (mSelectLayout.getChildCount() > 0) {
            mSelectLayout.removeAllViews();
        }

        // The delay section belongs to the chosen source, so it is removed along with it.
        removeActionDelayContent();
    }



    /**
     * Builds the behaviour section for an increment pair (4 or 6) or a decrement pair (5 or 7).
     * Any other value leaves the command unchanged and shows a switch without text. The delay or
     * transition section is always rebuilt afterwards.
     */
    private void setActionAttributeChooseBehaviourContent(int selectedCommand) {
        //region Remove the select layout if its needed
        LinearLayout mSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_behaviour_content_layout);
        if (mSelectLayout.getChildCount() > 0) {
            mSelectLayout.removeAllViews();
        }
        // Commit stays hidden while the section is rebuilt. setDelayContentLayout shows it again.
        checkCommitButtonVisability(false);
        //endregion

        RelativeLayout mSectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView mSectionHeaderText = (TextView) mSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        mSectionHeaderText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBEHAVIOUR));
        mSelectLayout.addView(mSectionHeaderLayout);

        RelativeLayout mSwitchLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_switch_with_text, null);
        final Switch mSwitch = (Switch) mSwitchLayout.findViewById(R.id.homeegram_switch);
        final TextView mText = (TextView) mSwitchLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        final TextView mDetailText = (TextView) mSwitchLayout.findViewById(R.id.list_row_trigger_condition_action_detail_text);

        //region Check if its an update or new node and switch the state of the switch
        if (isUpdate) {
            // When editing, commands 4 and 5 start with the switch off; every other command, and
            // every new action, starts with it on.
            if (selectedCommand == 5 || selectedCommand == 4){
                mSwitch.setChecked(false);
                ControlColorManager.setHomeegramColor(mSwitch, this.getContext(), false);
            }
            else {
                mSwitch.setChecked(true);
                ControlColorManager.setHomeegramColor(mSwitch, this.getContext(), true);
            }
        }
        else {
            mSwitch.setChecked(true);
            ControlColorManager.setHomeegramColor(mSwitch, this.getContext(), true);
        }
        //endregion

        //region Set the appropariate behaviour selection text
        if (selectedCommand == 4 || selectedCommand == 6) {
            // The stored command is set to 6 here whatever the switch shows. Only the click
            // listener below writes 4.
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setCommand(6);
            mText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP));
            mDetailText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP_DETAIL));

            mSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //region Switch the command by taking the switch state into account
                    HomeegramActionAttribute mHomeegramActionAttribute = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDeepValueCopy();
                    if (mSwitch.isChecked()) {
                        mHomeegramActionAttribute.setCommand(6);
                        ControlColorManager.setHomeegramColor(mSwitch, getContext(), true);
                    }
                    else {
                        mHomeegramActionAttribute.setCommand(4);
                        ControlColorManager.setHomeegramColor(mSwitch, getContext(), false);
                    }
                    homeegramActionVirtualFinalObject.setHomeegramActionAttribute(mHomeegramActionAttribute);
                    //endregion
                }
            });
        }
        else if (selectedCommand == 5 || selectedCommand == 7) {
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setCommand(7);
            mText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP));
            mDetailText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP_DETAIL));

            // No listener is attached in the decrement branch. The switch state is read once while
            // building, so the command becomes 7 when the switch starts on and 5 when it starts
            // off.
            HomeegramActionAttribute mHomeegramActionAttribute = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDeepValueCopy();
            if (mSwitch.isChecked()) {
                mHomeegramActionAttribute.setCommand(7);
                ControlColorManager.setHomeegramColor(mSwitch, getContext(), true);
            }
            else {
                mHomeegramActionAttribute.setCommand(5);
                ControlColorManager.setHomeegramColor(mSwitch, getContext(), false);
            }
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(mHomeegramActionAttribute);
        }
        //endregion

        mSelectLayout.addView(mSwitchLayout);
        // The view scrolls so the newly added section is visible.
        smoothScrollToBottom(mSelectLayout);

        //region Descide if a time range or delay layout will be created
        attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(this.homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
        if (attribute.isCanFade()) {
            setTransitionContentLayout();
        }
        else {
            setDelayContentLayout();
        }
        //endregion
    }

    /**
     * Clears the behaviour section and the group delay seconds input, then hides commit.
     */
    private void removeActionAttributeChooseBehaviourContent() {
        LinearLayout mSensorLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_behaviour_content_layout);
        if (mSensorLayout.getChildCount() > 0) {
            mSensorLayout.removeAllViews();
        }

        //region Remove the selected time range
        removeActionGroupDelaySecondsLayout();
        //endregion

        checkCommitButtonVisability(false);
    }



    /**
     * Rebuilds the delay section with a header, a "delay yes" row and a "no delay" row, and
     * applies "no delay" straight away.
     */
    private void setDelayContentLayout() {
        LinearLayout selectedTimeRangeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);

        //region Remove the select layout if its needed
        if (selectedTimeRangeLayout.getChildCount() > 0) {
            selectedTimeRangeLayout.removeAllViews();
        }

        // Commit is shown at once because "no delay" is preselected below.
        checkCommitButtonVisability(true);
        //endregion

        RelativeLayout mSectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView mSectionHeaderText = (TextView) mSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        mSectionHeaderText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        selectedTimeRangeLayout.addView(mSectionHeaderLayout);

        //region Delay yes
        RelativeLayout mDelayYesLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView mDelayYesTitle = (TextView) mDelayYesLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        mDelayYesTitle.setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Tag 21 marks "delay yes" and tag 20 marks "no delay". onActionAttributeDelayLineClick
        // branches on these values.
        mDelayYesLayout.setTag(21);
        selectedTimeRangeLayout.addView(mDelayYesLayout);
        mDelayYesLayout.setOnClickListener(actionAttributeDelayListener);
        //endregion

        //region Delay no
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView mTitle = (TextView) mLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        mTitle.setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        mLayout.setTag(20);
        selectedTimeRangeLayout.addView(mLayout);
        mLayout.setOnClickListener(actionAttributeDelayListener);
        //endregion

        smoothScrollToBottom(selectedTimeRangeLayout);

        //region Preselect the no delay item and set the bottom text etc
        if (mLayout.getTag().equals(20)) {
            checkCommitButtonVisability(true);

            TextView mText = (TextView) mLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            mText.setTextColor(getResources().getColor(R.color.homeegram_main_color));

            // Only the first non-null part, checked in the order attribute, webhook, user
            // presence, gets its delay reset to 0.
            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay(0);

                //region Get the attributes and nodes
                Attribute mAttribute;
                Node mNode;
                // A node ID of -1 takes the attribute from the homee node via getSpecialAttribute
                // with 205 instead of looking it up by ID.
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1) {
                    mAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(), 205);
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
                }
                else {
                    mAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttribute.getNodeID());
                }
                //endregion

                int newCommand = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();

                //region Swithc the command and descide if we have to ad the bottom text from a copy source attribute
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand() == 2) {
                    Attribute mAttributeToCopy = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                    Node mNodeToCopy = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttributeToCopy.getNodeID());

                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", mNodeToCopy, mAttributeToCopy, 2));
                }
                else {
                    // The jump commands are shown with the text of their plain counterparts
                    switch (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()) {
                        // Commands other than 6 and 7 are passed through unchanged.
                        case 7:
                            newCommand = 5;
                            break;
                        case 6:
                            newCommand = 4;
                            break;
                    }
                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", null, null, newCommand));
                }
                //endregion
            } else if (homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay(0);
            } else if (homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null) {
                homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay(0);
            }
        }
        //endregion
    }

    /**
     * Handles a click on either delay row, which is told apart by its tag.
     */
    private void onActionAttributeDelayLineClick(View view) {
        // Any seconds input from an earlier choice is removed first.
        removeActionDelaySecondsLayout();

        //region Switch the color of the text of the clicked item and the other items
        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        // The clicked row is coloured above, so the loop only turns the other rows black. The
        // header has no name text and is skipped.
        LinearLayout mAttributeSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
        for (int i = 0; i < mAttributeSelectLayout.getChildCount(); i++) {
            // Tags are compared with == here as well.
            if (mAttributeSelectLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView mText = (TextView) mAttributeSelectLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (mText != null) {
                    mText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }
        //endregion

        //region Set the delay or show the delay seconds layout
        if ((int)view.getTag() == 20) {
            checkCommitButtonVisability(true);

            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay(0);

                //region Get the attributes and nodes
                Attribute mAttribute;
                Node mNode;
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1) {
                    mAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(), 205);
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
                }
                else {
                    mAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttribute.getNodeID());
                }
                //endregion

                //region Check if we have to create a bottom text from a copy source or not
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0) {
                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", null, null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
                }
                else {
                    Attribute mAttributeToCopy = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                    Node mNodeToCopy = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttributeToCopy.getNodeID());

                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", mNodeToCopy, mAttributeToCopy, 2));
                }
                //endregion
            } else if (homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay(0);
            } else if (homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null) {
                homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay(0);
            }
        }
        else if ((int)view.getTag() == 21) {
            // Choosing "delay yes" hides commit and shows the seconds input instead.
            checkCommitButtonVisability(false);
            setActionDelaySecondsLayout();
        }
        //endregion
    }

    /**
     * Clears the delay rows and any seconds input, and hides commit.
     */
    private void removeActionDelayContent() {
        LinearLayout mSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
        //region Remove the select layout if its needed
        if (mSelectLayout.getChildCount() > 0) {
            mSelectLayout.removeAllViews();
        }

        removeActionDelaySecondsLayout();

        checkCommitButtonVisability(false);
        //endregion
    }

}
