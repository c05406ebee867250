package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Fragment for adding or editing one action of a homeegram. On update it rebuilds the selection by
 * finding each stored value's row and calling the same click handlers a user would trigger.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {


    //General
    private View rootView;
    /**
     * When true, onActivityCreated loads an existing action from the arguments instead of starting
     * empty.
     */
    private boolean isUpdate;

    // Objects
    private Homeegram homeegram;
    /**
     * Holds the action being edited. Each matched update branch replaces it, and so does the
     * new-action path.
     */
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
    private Attribute attribute;
    private Node node;
    /**
     * Set only in the webhook branch of the update path.
     */
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    // TTS
    private String ttsText;

    // Notification Fields
    private String notificationText;

    /**
     * rootView and homeegram must be set before this runs, and the arguments must hold actionID
     * and action_type when isUpdate is true. The kind list is filled first because every update
     * branch searches it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the content of the "Actions" list
        setActionKindSetContent();

        // Check if isUpdate is true (number of action is known)
        // Load the content of the action, so the layout elements should be pre-set, required for update
        if(isUpdate)
        {
            // Both arguments default to 0 when absent. actionType selects at most one branch
            // below. If it matches none, no virtual element is created on this path.
            int actionID = getArguments().getInt("actionID", 0);
            int actionType = getArguments().getInt("action_type", 0);

            // Every branch scans the whole list and does not stop at the first hit. If IDs
            // repeated, the last match would be the one left in
            // triggerConditonActionVirtualElement.
            if(actionType == -117) {
                for (HomeegramActionAttribute attribute : homeegram.getHomeegramActionAttributes()) {
                    if (attribute.getActionAttributeID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-117);
                        // The virtual element receives the result of getDeepValueCopy instead of
                        // the list entry itself. Edits go to that value.
                        triggerConditonActionVirtualElement.setHomeegramActionAttribute(attribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // The kind row is clicked before the dependent layouts are searched. Each
                        // of those layouts is looked up only after that click.
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            // Every child of the kind layout needs an Integer tag. The cast
                            // unboxes it, so a missing or non-Integer tag throws here.
                            if ((int) linearLayout.getChildAt(i).getTag() == -117) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutHomeeMode = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeemode_content_layout);
                        // Matching starts at child 1, so child 0 of this layout is never compared
                        // or clicked.
                        for (int i = 1; i < linearLayoutHomeeMode.getChildCount(); i++) {
                            if ((int) linearLayoutHomeeMode.getChildAt(i).getTag() == attribute.getValue()) {
                                onActionHomeeModeLineClick(linearLayoutHomeeMode.getChildAt(i));
                                break;
                            }
                        }
                    }
                }
            }

            if(actionType == -107) {
                for (HomeegramActionAttribute attribute : homeegram.getHomeegramActionAttributes()) {
                    if (attribute.getActionAttributeID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-107);
                        triggerConditonActionVirtualElement.setHomeegramActionAttribute(attribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -107) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }
                        LinearLayout linearLayoutNodes = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);
                        for (int i = 0; i < linearLayoutNodes.getChildCount(); i++) {
                            // Node rows are matched by the keyed tag R.id.tag_trigger_node_id, not
                            // by their plain tag.
                            if ((int) linearLayoutNodes.getChildAt(i).getTag(R.id.tag_trigger_node_id) == attribute.getNodeID()) {
                                onActionNodeLineClick(linearLayoutNodes.getChildAt(i));
                                break;
                            }
                        }

                        // Nodes with these profiles get the biSecure dialog, all others load the attribute content directly
                        Node node1 = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
                        // Only these four profile numbers lead to the dialog.
                        if (node1.getProfile() == 2010
                                || node1.getProfile() == 2012
                                || node1.getProfile() == 2015
                                || node1.getProfile() == 2013) {
                            // Both paths run only after the node row has been clicked.
                            showBiSecureAlertDialog(node1, attribute);
                        } else {
                            loadAttributeContent(attribute);
                        }
                    }
                }
            }

            if(actionType == -108) {
                for (HomeegramActionNotification homeegramActionNotification : homeegram.getHomeegramActionNotifications()) {
                    if (homeegramActionNotification.getActionNotificationID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-108);
                        triggerConditonActionVirtualElement.setHomeegramActionNotification(homeegramActionNotification.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the action kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -108) {
                                // There is no break here, so every child whose tag matches gets
                                // its own click.
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }
                        // Notification: Kind
                        LinearLayout linearLayoutKind = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_kind_content_layout);
                        for (int i = 0; i < linearLayoutKind.getChildCount(); i++) {
                            if ((int) linearLayoutKind.getChildAt(i).getTag() == homeegramActionNotification.getStyle()) {
                                // There is no break here either, so each row whose tag equals the
                                // stored style is clicked.
                                onActionNotificationKindLineClick(linearLayoutKind.getChildAt(i));
                            }
                        }

                        // Toggle the users_to_whom button
                        LinearLayout linearLayoutUsersWhom = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_to_whom_content_layout);
                        boolean isSendToAll = false;
                        // Send-to-all is read from a single stored user ID that parses to 0. ["0"]
                        // means all users, while ["0","4"], ["4"] or an empty list do not.
                        if (homeegramActionNotification.getUserIds().size() == 1 &&
                                Functions.stringToIntReturnInt(homeegramActionNotification.getUserIds().get(0)) == 0) {
                            isSendToAll = true;
                        }
                        for (int i = 0; i < linearLayoutUsersWhom.getChildCount(); i++) {
                            // Row tag 10 is the all-users row and tag 11 the selected-users row.
                            // Whichever one matches isSendToAll is clicked once, and the loop
                            // stops.
                            if ((int) linearLayoutUsersWhom.getChildAt(i).getTag() == 10 && isSendToAll) {
                                onActionNotificationToWhomLineClick(linearLayoutUsersWhom.getChildAt(i));
                                break;
                            } else if ((int) linearLayoutUsersWhom.getChildAt(i).getTag() == 11 && !isSendToAll) {
                                onActionNotificationToWhomLineClick(linearLayoutUsersWhom.getChildAt(i));
                                break;
                            }
                        }

                        // If not send to all, toggle the user's who get the notification
                        if (!isSendToAll) {
                            LinearLayout linearLayoutUsers = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_users_content_layout);
                            for (String user_id_strings : homeegramActionNotification.getUserIds()) {
                                // Each stored ID string is converted before it is compared with
                                // the user IDs.
                                int user_id = Functions.stringToIntReturnInt(user_id_strings);
                                for (int i = 0; i < linearLayoutUsers.getChildCount(); i++) {
                                    // Rows in this layout are tagged with User objects, not with
                                    // IDs. Each stored ID clicks at most one row, and IDs without
                                    // a matching row are skipped.
                                    if (((User) linearLayoutUsers.getChildAt(i).getTag()).getUserID() == user_id) {
                                        onActionNotificationUsersLineClick(linearLayoutUsers.getChildAt(i));
                                        break;
                                    }
                                }
                            }
                        }

                        // Set the values for the Notification: Notification Text
                        notificationText = Functions.decodeUTF(homeegramActionNotification.getMessage());
                        setActionNotificationNotificationTextSetContent(homeegramActionNotification.getStyle());

                        // For notification style 1, select the stored priority
                        if (homeegramActionNotification.getStyle() == 1) {
                            LinearLayout linearLayoutNotificationPrio = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_notification_priority_content_layout);
                            for (int i = 0; i < linearLayoutNotificationPrio.getChildCount(); i++) {
                                // Rows without a tag are skipped. The tagged rows carry a Boolean
                                // that is compared with isCritical.
                                if (linearLayoutNotificationPrio.getChildAt(i) == null || linearLayoutNotificationPrio.getChildAt(i).getTag() == null) {
                                    continue;
                                }
                                if ((boolean) ((View) linearLayoutNotificationPrio.getChildAt(i)).getTag() == homeegramActionNotification.isCritical()) {
                                    onActionNotificationPrioLineClick(linearLayoutNotificationPrio.getChildAt(i));
                                }
                            }
                        }

                    }
                }
            }

            // Presence actions come from the user presence list and are matched by getActionID.
            if(actionType == -137) {
                for (HomeegramUserPresenceElement homeegramUserPresenceElement : homeegram.getUserPresenceElements()) {
                    if (homeegramUserPresenceElement.getActionID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-137);
                        triggerConditonActionVirtualElement.setHomeegramUserPresenceElement(homeegramUserPresenceElement.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the action kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -137) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }

                        // Kind (Presence/Absence)
                        LinearLayout linearLayoutStateKind = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_presence_content_layout);

                        // This user ID is matched against integer row tags below. Every matching
                        // row is clicked.
                        int userID = homeegramUserPresenceElement.getActionUserID();

                        // Check which value is set
                        int value = 1;
                        // The stored value maps inversely to the row tag. An action value of 1
                        // selects the row tagged 0, and any other value, such as 0, selects the
                        // row tagged 1.
                        if(homeegramUserPresenceElement.getActionValue() == 1) {
                            value = 0;
                        }

                        // Toggle the action for the value
                        for(int i = 0; i < linearLayoutStateKind.getChildCount(); i++) {
                            if((int) linearLayoutStateKind.getChildAt(i).getTag() == value) {
                                onActionPresenceLineClick(linearLayoutStateKind.getChildAt(i));
                                break;
                            }
                        }

                        // Toggle the right user
                        LinearLayout linearLayoutUsers = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_user_selection_content_layout);

                        // Search and click on the corresponding user
                        for(int i = 0; i < linearLayoutUsers.getChildCount(); i++) {
                            // There is no break here, so duplicate user tags would each get a
                            // click.
                            if ((int) linearLayoutUsers.getChildAt(i).getTag() == userID) {
                                onUserSelectionLineClick(linearLayoutUsers.getChildAt(i));
                            }
                        }

                    }
                }
            }

            // Webhook actions are matched by getActionWebhookID.
            if(actionType == -110) {
                for (HomeegramActionWebhook webhook : homeegram.getHomeegramActionWebhooks()) {
                    if (webhook.getActionWebhookID() == actionID) {

                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-110);
                        triggerConditonActionVirtualElement.setHomeegramActionWebhook(webhook.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the WEBHOOK: KIND
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -110) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }

                        // Set webhook URL, and set the style
                        CustomEditText customEditTextName = rootView.findViewById(R.id.list_row_action_webhook_url_edittext);
                        customEditTextName.setStyle(1);
                        // URL and body are decoded from the list entry before they are shown, and
                        // both fields use style 1.
                        customEditTextName.setText(Functions.decodeUTF(webhook.getUrl()));
                        CustomEditText customEditTextBody = rootView.findViewById(R.id.list_row_action_webhook_body_edittext);
                        customEditTextBody.setStyle(1);
                        customEditTextBody.setText(Functions.decodeUTF(webhook.getBody()));

                        // Hide the additional plus button
                        Button plusButton = rootView.findViewById(R.id.list_row_action_webhook_button);
                        // INVISIBLE keeps the button's space in the layout, unlike GONE.
                        plusButton.setVisibility(View.INVISIBLE);

                        // Set the spinner parts
                        Spinner spinnerMethode = rootView.findViewById(R.id.list_row_action_webhook_spinner_methode);
                        SpinnerStringAdapter spinnerStringAdapterMethode = (SpinnerStringAdapter) spinnerMethode.getAdapter();
                        // The spinner is selected by the decoded method text, so it has to equal
                        // one of the adapter's strings.
                        int spinnerPositionMethode = spinnerStringAdapterMethode.getPosition(Functions.decodeUTF(webhook.getMethod()));
                        spinnerMethode.setSelection(spinnerPositionMethode);

                        Spinner spinnerContentType = rootView.findViewById(R.id.list_row_action_webhook_spinner_content_type);
                        SpinnerStringAdapter spinnerStringAdapterContentType = (SpinnerStringAdapter) spinnerContentType.getAdapter();
                        int spinnerPositionContentType = spinnerStringAdapterContentType.getPosition(Functions.decodeUTF(webhook.getContentType()));
                        spinnerContentType.setSelection(spinnerPositionContentType);


                        // Only the webhook branch of the update path calls this, passing true.
                        checkCommitButtonVisability(true);

                        // Create the virtual object
                        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

                        // Decode all texts first
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setContentType(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getContentType()));
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setMethod(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getMethod()));
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setBody(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getBody()));
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setUrl(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getUrl()));

                        // The final object is given the webhook whose fields were just decoded.
                        homeegramActionVirtualFinalObject.setHomeegramActionWebhook(triggerConditonActionVirtualElement.getHomeegramActionWebhook());

                        // This runs before the delay layout is read below.
                        setDelayContentLayout();
                        LinearLayout linearLayoutDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
                        // Only the presence of any child is checked. A zero delay clicks child 2
                        // and any other delay clicks child 1, so child 0 is never chosen. A zero
                        // delay needs at least three children, because getChildAt returns null for
                        // an index out of range.
                        if (linearLayoutDelay.getChildCount() > 0) {
                            if (webhook.getDelay() == 0) {
                                onActionAttributeDelayLineClick(linearLayoutDelay.getChildAt(2));
                            } else {
                                onActionAttributeDelayLineClick(linearLayoutDelay.getChildAt(1));
                            }
                        }

                    }
                }
            }

            if(actionType == -111) {
                for (HomeegramActionGroup homeegramActionGroup : homeegram.getHomeegramActionGroups()) {
                    if (homeegramActionGroup.getActionGroupID() == actionID) {

                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-111);
                        triggerConditonActionVirtualElement.setHomeegramActionGroup(homeegramActionGroup.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the GROUP ACTION: KIND
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -111) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }

                        // Set the values for the GROUP GROUPS
                        LinearLayout linearLayoutGroups = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_content_layout);
                        for (int i = 0; i < linearLayoutGroups.getChildCount(); i++) {
                            if ((int) linearLayoutGroups.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionGroup().getGroupID()) {
                                onActionGroupLineClick(linearLayoutGroups.getChildAt(i));
                                break;
                            }
                        }

                        // Set the values for the GROUP STATE
                        LinearLayout linearLayoutGroupsState = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_content_layout);
                        for (int i = 0; i < linearLayoutGroupsState.getChildCount(); i++) {
                            if ((int) linearLayoutGroupsState.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionGroup().getAttributeType()) {
                                onActionGroupAttributeTypeLineClick(linearLayoutGroupsState.getChildAt(i));
                                break;
                            }
                        }

                        // Set the values for the GROUP MODE
                        LinearLayout linearLayoutChooseMode = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);

                        // If there are values to choose from,
                        // select the stored value
                        LinearLayout linearLayoutGroupsValue = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);
                        // A stored value is selected only when the layout has more than two
                        // children. Matching starts at child 1, and each row's tag is a
                        // HomeegramActionVirtualObject whose group value is compared.
                        if (linearLayoutGroupsValue.getChildCount() > 2) {
                            for (int i = 1; i < linearLayoutGroupsValue.getChildCount(); i++) {
                                HomeegramActionVirtualObject homeegramActionVirtualObject = (HomeegramActionVirtualObject) linearLayoutGroupsValue.getChildAt(i).getTag();
                                HomeegramActionGroup homeegramActionGroup1 = homeegramActionVirtualObject.getHomeegramActionGroup();
                                if (triggerConditonActionVirtualElement.getHomeegramActionGroup().getValue() == homeegramActionGroup1.getValue()) {
                                    onActionGroupAttributeValueLineClick(linearLayoutGroupsValue.getChildAt(i));
                                    break;
                                }
                            }
                        }

                        // If sourceattribute is not 0, load the copy from attribute button
                        if (homeegramActionGroup.getSourceAttributeID() != 0) {
                            // Set the values for the GROUP copy node
                            LinearLayout linearLayoutCopyNode = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);
                            // The source attribute is looked up first to find its node. The node
                            // row is clicked before the source attribute rows are searched.
                            Attribute copy_attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionGroup.getSourceAttributeID());
                            Node copy_node = APILocalData.getAPILocalDataReference(getContext()).getNode(copy_attribute.getNodeID());

                            for (int i = 0; i < linearLayoutCopyNode.getChildCount(); i++) {
                                // Copy node rows are matched by the keyed node tag, as in the
                                // attribute branch.
                                if ((int) linearLayoutCopyNode.getChildAt(i).getTag(R.id.tag_trigger_node_id) == copy_node.getNodeID()) {
                                    onActionGroupAttributeCopyNodeLineClick(linearLayoutCopyNode.getChildAt(i));
                                    break;
                                }
                            }

                            // Set the default attribute to copy value from
                            LinearLayout linearLayoutAttributesCopy = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);
                            for (int i = 0; i < linearLayoutAttributesCopy.getChildCount(); i++) {
                                if ((int) linearLayoutAttributesCopy.getChildAt(i).getTag() == homeegramActionGroup.getSourceAttributeID()) {
                                    // There is no break, so every row tagged with the source
                                    // attribute ID is clicked.
                                    onActionGroupAttributeCopySourceAttributeLineClick(linearLayoutAttributesCopy.getChildAt(i));
                                }
                            }
                        }

                        // Set the delay
                        LinearLayout linearLayoutDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
                        if (linearLayoutDelay.getChildCount() > 0) {
                            if (homeegramActionGroup.getDelay() == 0) {
                                // Same delay rule as the attribute delay: child 2 for a zero
                                // delay, child 1 otherwise, and child 0 never.
                                onActionGroupDelayLineClick(linearLayoutDelay.getChildAt(2));
                            } else {
                                onActionGroupDelayLineClick(linearLayoutDelay.getChildAt(1));
                            }
                        }

                    }
                }
            }

            if(actionType == -114) {
                for (HomeegramActionHomeegram homeegramActionHomeegram : homeegram.getHomeegramActionHomeegrams()) {
                    // Homeegram actions are matched by getActionHommegramID.
                    if (homeegramActionHomeegram.getActionHommegramID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-114);
                        triggerConditonActionVirtualElement.setHomeegramActionHomeegram(homeegramActionHomeegram.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the HOMEEGRAM: Kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -114) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutTargetHomeegram = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout);
                        // Target homeegram rows are compared from child 1 onward.
                        for (int i = 1; i < linearLayoutTargetHomeegram.getChildCount(); i++) {
                            if ((int) linearLayoutTargetHomeegram.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getTargetHomeegramID()) {
                                onActionHomeegramLineClick(linearLayoutTargetHomeegram.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutTargetHomeegramEvent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout);
                        // Event rows are compared from child 1 onward, after the target homeegram
                        // row has been clicked.
                        for (int i = 1; i < linearLayoutTargetHomeegramEvent.getChildCount(); i++) {
                            if ((int) linearLayoutTargetHomeegramEvent.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getTargetHomeegramEvent()) {
                                onActionHomeegramEventLineClick(linearLayoutTargetHomeegramEvent.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutTargetHomeegramDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
                        if (linearLayoutTargetHomeegramDelay.getChildCount() > 0) {
                            // Same delay rule: child 2 for a zero delay, child 1 otherwise.
                            if (homeegramActionHomeegram.getDelay() == 0) {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(2));
                            } else {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(1));
                            }
                        }
                    }
                }
            }

            // Plan and scenario actions
            if(actionType == -132) {

                for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
                    // Plan actions are matched by getActionHommegramID as well.
                    if (homeegramActionPlan.getActionHommegramID() == actionID) {

                        // Check if its a plan or scenario selected
                        if(APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionPlan.getTargetPlanID()).getType() < 50) {
                            // Clone the element
                            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-132);
                            triggerConditonActionVirtualElement.setHomeegramActionPlan(homeegramActionPlan.getDeepValueCopy());
                            triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());


                            // Set the action kind
                            LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                if ((int) linearLayout.getChildAt(i).getTag() == -132) {
                                    onActionKindLineClick(linearLayout.getChildAt(i));
                                    break;
                                }
                            }


                            LinearLayout linearLayoutPlan = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);
                            // Plan rows are matched by target plan ID, starting at child 1.
                            for (int i = 1; i < linearLayoutPlan.getChildCount(); i++) {
                                if ((int) linearLayoutPlan.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanID()) {
                                    onActionPlanLineClick(linearLayoutPlan.getChildAt(i));
                                    break;
                                }
                            }


                            LinearLayout linearLayoutPlanEvent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
                            // The event row is chosen after the plan row has been clicked.
                            for (int i = 1; i < linearLayoutPlanEvent.getChildCount(); i++) {
                                if ((int) linearLayoutPlanEvent.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanEvent()) {
                                    onActionPlanEventLineClick(linearLayoutPlanEvent.getChildAt(i));
                                    break;
                                }
                            }


                            // For plan event 3, also select the stored plan variable
                            if(triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanEvent() == 3) {
                                LinearLayout linearLayoutPlanVariable = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);
                                // Variable rows are matched by the plan action's value, from child
                                // 1 onward.
                                for (int i = 1; i < linearLayoutPlanVariable.getChildCount(); i++) {
                                    if ((int) linearLayoutPlanVariable.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getValue()) {
                                        onActionPlanVariableLineClick(linearLayoutPlanVariable.getChildAt(i));
                                        break;
                                    }
                                }
                            }

                        } else {
                            // Clone the element
                            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                            // This is a scenario action, main type -140, although it was reached
                            // through action_type -132 and the plan action list.
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-140);
                            triggerConditonActionVirtualElement.setHomeegramActionPlan(homeegramActionPlan.getDeepValueCopy());
                            triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());


                            // Set the action kind
                            LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                if ((int) linearLayout.getChildAt(i).getTag() == -140) {
                                    onActionKindLineClick(linearLayout.getChildAt(i));
                                    break;
                                }
                            }

                            LinearLayout linearLayoutScenario = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);
                            // Scenario rows are matched by the same target plan ID field that plan
                            // rows use.
                            for (int i = 1; i < linearLayoutScenario.getChildCount(); i++) {
                                if ((int) linearLayoutScenario.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanID()) {
                                    onActionScenarioLineClick(linearLayoutScenario.getChildAt(i));
                                    break;
                                }
                            }

                            LinearLayout linearLayoutPlanEvent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
                            // Scenarios share the plan event layout with plans.
                            for (int i = 1; i < linearLayoutPlanEvent.getChildCount(); i++) {
                                if ((int) linearLayoutPlanEvent.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanEvent()) {
                                    onActionPlanEventLineClick(linearLayoutPlanEvent.getChildAt(i));
                                    break;
                                }
                            }
                        }


                        // Plan and scenario actions both reuse the homeegram delay layout, with
                        // child 2 for a zero delay and child 1 otherwise.
                        LinearLayout linearLayoutTargetHomeegramDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
                        if (linearLayoutTargetHomeegramDelay.getChildCount() > 0) {
                            if (homeegramActionPlan.getDelay() == 0) {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(2));
                            } else {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(1));
                            }
                        }
                    }
                }
            }

            if(actionType == -109) {
                for (HomeegramActionTTS homeegramActionTTS : homeegram.getHomeegramActionTTSs()) {
                    if (homeegramActionTTS.getActionTTSID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-109);
                        triggerConditonActionVirtualElement.setHomeegramActionTTS(homeegramActionTTS.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the TTS: Kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -109) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }
                        // TTS: TEXT MESSAGE
                        ttsText = Functions.decodeUTF(homeegramActionTTS.getText());
                        setActionTTSTextSetContent();
                    }
                }
            }

        } else {
            // A new action starts from an empty virtual element, and the commit button check is
            // run with false.
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            checkCommitButtonVisability(false);
        }

    }

}
