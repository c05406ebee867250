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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Builds the action-group sections one after another: node list, source attribute list, behaviour
 * switch, delay type and delay seconds. Each remove method clears its own section and the sections
 * that depend on it, and hides the commit button again.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private LayoutInflater inflater;
    private Node node;
    private Attribute attribute;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject = null;
    private View rootView;

    /**
     * Selecting a node clears the source attribute section first, which also clears delay. It then
     * sets the group command to 2 and lists that node's attributes.
     */
    private void onActionGroupAttributeCopyNodeLineClick(View v) {
        removeActionGroupAttributeCopySourceAttributeContent();

        TextView nodeNameText = v.findViewById(R.id.list_row_trigger_condition_action_name_text);

        // Set selected line to color
        nodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // Set all lines to normal color except the selected one
        final LinearLayout nodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);
        for (int i = 0; i < nodeLayout.getChildCount(); i++) {
            TextView scannersText = nodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
            if (scannersText != null) {
                if (nodeLayout.getChildAt(i).getTag(R.id.tag_trigger_node_id) != v.getTag(R.id.tag_trigger_node_id)) {
                    scannersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // The command is set before the text is rendered, and the same value 2 is passed to the
        // text helper.
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(2);

        try {
            APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
            // The row must carry an Integer node ID under tag_trigger_node_id. If the cast or
            // lookup fails, the catch below leaves the attribute section empty.
            Node node = apiLocalData.getNode((int) v.getTag(R.id.tag_trigger_node_id));

            HelperFunctionsForHomeegramText.setTextOfActionGroup(getActivity(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), node, 2, null, "");
            setActionGroupAttributeCopySourceAttributeContent(node);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The commit button stays hidden until a delay choice completes the group.
        checkCommitButtonVisability(false);
    }

    /**
     * Removing the node list also clears the source attribute section and, through it, the delay
     * section.
     */
    private void removeActionGroupAttributeCopyNodeContent() {
        LinearLayout nodeContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);
        if (nodeContentLayout.getChildCount() > 0) {
            nodeContentLayout.removeAllViews();
        }

        removeActionGroupAttributeCopySourceAttributeContent();
    }


    private View.OnClickListener actionGroupAttributeCopySourceAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionGroupAttributeCopySourceAttributeLineClick(v);
        }
    };

    /**
     * Rebuilds the source attribute list for one node. Only attributes with at least one action
     * attribute are listed. If none qualify, only the header is shown.
     */
    private void setActionGroupAttributeCopySourceAttributeContent(Node node) {
        final LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);

        ArrayList<View> foundList = new ArrayList<>();

        if (attributeLayout.getChildCount() > 0) {
            attributeLayout.removeAllViews();
        }

        // header
        RelativeLayout attributeListRowTitle = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView miscNameText = attributeListRowTitle.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        miscNameText.setText(this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCEATTRIBUTE));
        // The header row gets no click listener, so it can never become the selected source
        // attribute.
        attributeListRowTitle.setTag(-111);
        attributeLayout.addView(attributeListRowTitle);

        // add all attributes of this node to the list
        for (Attribute a : node.getAttributes()) {
            if (!HelperFunctionsForHomeegrams.getActionAttributesFromOneAttribute(a, getContext()).isEmpty()) {
                RelativeLayout attributeListRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                TextView textView = attributeListRow.findViewById(R.id.list_row_trigger_condition_action_name_text);
                textView.setText(HelperFunctionsForAttributes.getAttributeName(a, getContext()));
                attributeListRow.setTag(a.getAttributeID());
                attributeListRow.setOnClickListener(actionGroupAttributeCopySourceAttributeListener);
                foundList.add(attributeListRow);
            }
        }

        // sort the list
        try {
            // The header is not in foundList, so it stays on top while the rows are sorted
            // case-insensitively by their shown name.
            if (foundList.size() > 1) {
                Collections.sort(foundList, new Comparator<View>() {
                    @Override
                    public int compare(View v1, View v2) {
                        TextView text1 = v1.findViewById(R.id.list_row_trigger_condition_action_name_text);
                        TextView text2 = v2.findViewById(R.id.list_row_trigger_condition_action_name_text);
                        return text1.getText().toString().compareToIgnoreCase(text2.getText().toString());
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // Add list to the layout
        for (View v : foundList) {
            attributeLayout.addView(v);
        }

        // Scrolls so the section that was just filled is in view.
        smoothScrollToBottom(attributeLayout);
    }

    /**
     * Behaviour and delay are cleared before the delay type section is rebuilt for the new source
     * attribute.
     */
    private void onActionGroupAttributeCopySourceAttributeLineClick(View v) {
        removeActionGroupDelayContent();
        removeActionGroupChooseBehaviourContent();


        TextView nodeNameText = v.findViewById(R.id.list_row_trigger_condition_action_name_text);

        // Set selected line to color
        nodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // Set all lines to normal color except the selected one
        LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);
        for (int i = 0; i < attributeLayout.getChildCount(); i++) {
            // Each row is handled in its own try block, so a failed lookup on one row does not
            // stop the others from being recoloured.
            try {
                TextView attributeText = attributeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (attributeText != null) {
                    if (attributeLayout.getChildAt(i).getTag() == v.getTag()) {
                        attributeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

                        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());

                        // The tag holds the attribute ID set when the row was built.
                        Attribute attribute = apiLocalData.getAttribute((int) v.getTag());
                        apiLocalData.getNode(attribute.getNodeID());

                        //Set source attribue id
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setSourceAttributeID(attribute.getAttributeID());

                        // Keeps the command chosen earlier, for example 2 after a node click, for
                        // the text shown.
                        int command = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();

                        setGroupDelayContentLayout();

                        HelperFunctionsForHomeegramText.setTextOfActionGroup(getActivity(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                    } else {
                        attributeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        checkCommitButtonVisability(false);
    }

    /**
     * The source attribute ID is reset to 0 only when the section had rows. The delay section is
     * cleared in either case.
     */
    private void removeActionGroupAttributeCopySourceAttributeContent() {
        LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);
        if (attributeLayout.getChildCount() > 0) {
            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setSourceAttributeID(0);
            attributeLayout.removeAllViews();
        }

        removeActionGroupDelayContent();
    }


    // Set Delay Layout

    private void setGroupDelayContentLayout() {
        // Rebuilds the delay type choice and hides the commit button until a row is picked.
        LinearLayout delayContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
        if (delayContent.getChildCount() > 0) {
            delayContent.removeAllViews();
        }

        checkCommitButtonVisability(false);

        // Title
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView titleTextView = titleLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        titleTextView.setText(this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        delayContent.addView(titleLayout);

        // Set YES Delay
        RelativeLayout yesLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView textViewDelayYes = yesLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textViewDelayYes.setText(this.getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Tags 21 and 20 are what onActionGroupDelayLineClick reads to tell delay from no delay.
        yesLayout.setTag(21);
        delayContent.addView(yesLayout);

        yesLayout.setOnClickListener(actionGroupDelayListener);

        // Set NO Delay
        RelativeLayout noLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView textViewDelayNo = noLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textViewDelayNo.setText(this.getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        noLayout.setTag(20);
        delayContent.addView(noLayout);

        noLayout.setOnClickListener(actionGroupDelayListener);

        smoothScrollToBottom(delayContent);
    }

    private View.OnClickListener actionGroupDelayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionGroupDelayLineClick(v);
        }
    };

    /**
     * Tag 20 sets the delay to 0 and shows the commit button. Tag 21 opens the seconds input and
     * leaves the commit button as it was. Any other tag only changes the row colours.
     */
    private void onActionGroupDelayLineClick(View v) {
        // Set selected line to color
        TextView v1 = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        v1.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // Set all lines to normal color except the selected one
        LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
        for (int i = 0; i < attributeLayout.getChildCount(); i++) {
            if (attributeLayout.getChildAt(i).getTag() != v.getTag()) {
                TextView attributeText = attributeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (attributeText != null) {
                    attributeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }


        // Tag 20: no delay, tag 21: delay with seconds
        if ((Integer) v.getTag() == 20) {
            checkCommitButtonVisability(true);

            if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(0);

                checkCommitButtonVisability(true);

                homeegramActionVirtualFinalObject.getHomeegramActionGroup().getSourceAttributeID();

                int command = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();

                // Show the jump behaviour commands as their plain increment/decrement commands
                if (command == 6) {
                    command = 4;
                }
                else if (command == 7) {
                    command = 5;
                }

                HelperFunctionsForHomeegramText.setTextOfActionGroup(getActivity(), rootView,homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");

                // A failure while removing the seconds section is caught, so the delay of 0 set
                // above still stands.
                try {
                    removeActionGroupDelaySecondsLayout();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if ((Integer) v.getTag() == 21) {
            setActionGroupDelaySecondsLayout();
        }
    }

    /**
     * Also removes the seconds input, because it only makes sense under a delay type choice.
     */
    private void removeActionGroupDelayContent() {
        LinearLayout delayLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
        if (delayLayout.getChildCount() > 0) {
            delayLayout.removeAllViews();
        }

        removeActionGroupDelaySecondsLayout();
        checkCommitButtonVisability(false);
    }

    private void setActionGroupChooseBehaviourContent(int command) {
        LinearLayout behaviourLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_behaviour_content_layout);
        if (behaviourLayout.getChildCount() > 0) {
            behaviourLayout.removeAllViews();
        }

        checkCommitButtonVisability(false);

        // Title
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView nameTextView = titleLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        nameTextView.setText(this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBEHAVIOUR));
        behaviourLayout.addView(titleLayout);

        RelativeLayout switchLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_switch_with_text, null);
        final Switch behaviourSwitch = switchLayout.findViewById(R.id.homeegram_switch);
        TextView behaviourNameText = switchLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        TextView behaviourDetailText = switchLayout.findViewById(R.id.list_row_trigger_condition_action_detail_text);

        behaviourSwitch.setChecked(true);
        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), true);

        // The switch starts checked, so the command is set at once to 6 (for 4) or 7 to match it.
        // Every command other than 4 takes the decrement branch.
        if (command == 4)
        {
            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(6);

            behaviourNameText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP));
            behaviourDetailText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP_DETAIL));

            behaviourSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes a deep copy and then swaps it in, so code still holding the previous
                    // group object does not see the new command.
                    HomeegramActionGroup ag = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getDeepValueCopy();

                    if (behaviourSwitch.isChecked()) {
                        ag.setCommand(6);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), true);
                    }
                    else {
                        ag.setCommand(4);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), false);
                    }

                    homeegramActionVirtualFinalObject.setHomeegramActionGroup(ag);
                }
            });
        }
        else {
            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(7);

            behaviourNameText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP));
            behaviourDetailText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP_DETAIL));

            behaviourSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeegramActionGroup ag = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getDeepValueCopy();

                    if (behaviourSwitch.isChecked()) {
                        ag.setCommand(7);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), true);
                    }
                    else {
                        ag.setCommand(5);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), false);
                    }

                    homeegramActionVirtualFinalObject.setHomeegramActionGroup(ag);
                }
            });
        }

        behaviourLayout.addView(switchLayout);

        smoothScrollToBottom(behaviourLayout);

        // The delay type section always follows the behaviour switch. Rebuilding it hides the
        // commit button until a delay row is picked.
        setGroupDelayContentLayout();
    }

    /**
     * Clears only the behaviour switch and the seconds input. The delay type rows are left in
     * place.
     */
    private void removeActionGroupChooseBehaviourContent() {
        LinearLayout behaviourLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_behaviour_content_layout);
        if (behaviourLayout.getChildCount() > 0) {
            behaviourLayout.removeAllViews();
        }

        removeActionGroupDelaySecondsLayout();
        checkCommitButtonVisability(false);
    }

}
