package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {
    private LayoutInflater inflater;
    private View rootView;

    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    private Node node;
    private Attribute attribute;

    private boolean isUpdate;


    /**
     * Adds the delay section: a header row and an edit row with its own commit button. The delay
     * is kept in seconds on the action group.
     */
    private void setActionGroupDelaySecondsLayout() {
        final LinearLayout actionGroupDelayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_seconds_layout);
        RelativeLayout homeegramActionDelayHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView homeegramActionDelayHeaderNameText = (TextView) homeegramActionDelayHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        homeegramActionDelayHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        homeegramActionDelayHeaderLayout.setTag(Integer.valueOf(-107));
        actionGroupDelayLayout.addView(homeegramActionDelayHeaderLayout);

        final RelativeLayout delayValueLine = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = (CustomEditText) delayValueLine.findViewById(R.id.list_row_text_and_button_edittext);
        editDelayValue.setStyle(3);
        InputFilter[] filterArray = new InputFilter[1];
        // Typed input is limited to 0 through 86400 seconds, that is 24 × 60 × 60, a full day. The
        // hint shows the same range.
        filterArray[0] = new HelperFunctions.InputFilterMinMax(0, 86400);
        editDelayValue.setFilters(filterArray);
        final Button commitDelayValue = (Button) delayValueLine.findViewById(R.id.list_row_text_and_button_commit_input);
        editDelayValue.setHint("0 - 86400");

        // The command is read once when the row is built and reused by every listener below. A
        // command change afterwards is not reflected until this layout is rebuilt.
        final int tempCommand = this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();
        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commitDelayValue.setVisibility(View.VISIBLE);
                    // While the field is being edited, the inline commit button replaces the
                    // footer. Both are restored when the value is confirmed.
                    checkCommitButtonVisability(false);
                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // When editing an existing action, the saved delay is copied into the working object
        // first, so the field shows it and later text rendering uses it.
        if (this.isUpdate) {
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(this.triggerConditonActionVirtualElement.getHomeegramActionGroup().getDelay());
            editDelayValue.setText("" + this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getDelay());
        }

        if (this.homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue();
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getSourceAttributeID();
            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), this.rootView, this.homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
        }
        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editDelayValue.getText().toString().length() != 0) {
                        // The hint doubles as the last confirmed value, so a later empty Done can
                        // put it back into the field.
                        editDelayValue.setHint(editDelayValue.getText());
                        // The text is parsed as a float and stored as an int delay after
                        // Functions.round(..., 0). For example, "30" is stored as 30.
                        float tempFloat = Float.valueOf(editDelayValue.getText().toString());
                        commitDelayValue.setVisibility(View.INVISIBLE);
                        checkCommitButtonVisability(true);
                        if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay((int) Functions.round(tempFloat, 0));
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
                        }
                        // Focus moves to the row itself so the field loses focus and the keyboard
                        // can be hidden. The focus listener only acts on gaining focus, so the
                        // commit button stays hidden.
                        editDelayValue.clearFocus();
                        delayValueLine.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    } else {
                        // An empty field on Done restores the previous value from the hint and
                        // leaves the stored delay unchanged.
                        editDelayValue.setText(editDelayValue.getHint());
                        editDelayValue.clearFocus();
                        delayValueLine.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }
                    // Returning true consumes Done so the input method does not run its default
                    // action. Other actions are passed on.
                    return true;
                }
                return false;
            }
        });

        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    float tempFloat = Float.valueOf(editDelayValue.getText().toString());
                    commitDelayValue.setVisibility(View.INVISIBLE);
                    checkCommitButtonVisability(true);
                    if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay((int) Functions.round(tempFloat, 0));
                        HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    delayValueLine.requestFocus();
                    imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                } catch (NumberFormatException e) {
                    // An empty or non-numeric entry confirmed with the commit button stores a
                    // delay of 10. This differs from the Done key, which restores the last
                    // confirmed value instead.
                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(10);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    delayValueLine.requestFocus();
                    imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
                }
            }
        });

        // The row is added only after its listeners are set, then scrolled into view and
        // committing re-enabled.
        actionGroupDelayLayout.addView(delayValueLine);
        smoothScrollToBottom(actionGroupDelayLayout);
        checkCommitButtonVisability(true);
    }

    private void removeActionGroupDelaySecondsLayout() {
        LinearLayout actionGroupDelayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_seconds_layout);
        if (actionGroupDelayLayout.getChildCount() > 0) {
            // The delay is reset to 0 only if the row was actually shown. Calling this on an empty
            // layout leaves the delay untouched.
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(0);
            actionGroupDelayLayout.removeAllViews();
        }
    }

    private View.OnClickListener actionNodeListener = new View.OnClickListener() {

        @Override
        public void onClick(View selectedView) {
            HomeegramAddAndUpdateHomeegramActionFragment.this.onActionNodeLineClick(selectedView);
        }
    };

    private void onActionNodeLineClick(View v) {
        // Selecting a device starts a fresh action object and clears every dependent section:
        // attributes, delay and transitions. No earlier choice carries over to the new device.
        this.homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

        this.removeActionAttributesContent();
        this.removeActionAttributeTypesContent();
        this.removeActionAttributesWithSliderContent();

        this.removeActionDelayContent();
        this.removeTransitionLayout();
        this.removeTransitionTimeLayout();

        TextView selectedActionNodeNameText = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        selectedActionNodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout actionNodesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);
        // Index 0 is the section header added first by setActionNodesSetContent, so the loop
        // starts at 1. The header carries no plain tag to look up a node with.
        for (int i = 1; i < actionNodesContentLayout.getChildCount(); i++) {
            Node currentNode = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) actionNodesContentLayout.getChildAt(i).getTag());
            ImageView currentActionNodeIconView = (ImageView) actionNodesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // Tags are compared by reference, not by value. The clicked view v is itself one of
            // these rows, so its own tag object is what marks it as the selected row.
            if (actionNodesContentLayout.getChildAt(i).getTag() != v.getTag()) {
                TextView currentActionNodeNameText = (TextView) actionNodesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (currentActionNodeNameText != null) {
                    currentActionNodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
                if (currentActionNodeIconView != null && currentNode != null) {
                    String iconName = IconManager.getMonochromeIconForAttributeTrigger(currentNode, null);
                    currentActionNodeIconView.setBackgroundResource(getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName()));
                }
            } else {
                if (currentActionNodeIconView != null) {
                    // The selected device gets the pink icon, all others the monochrome one.
                    String iconName = IconManager.getPinkIconForAttributeTrigger(currentNode, null);
                    currentActionNodeIconView.setBackgroundResource(getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName()));
                }
            }
        }

        Node selectedActionNode = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) v.getTag());
        if (selectedActionNode != null) {
            try {
                // Nodes of protocol 19 with these profiles need a confirmation prompt when newly added
                if (selectedActionNode.getProtocol() == 19 || selectedActionNode.getSubProtocol() == 19) {
                    if (selectedActionNode.getProfile() == 2010 || selectedActionNode.getProfile() == 2012 || selectedActionNode.getProfile() == 2015 || selectedActionNode.getProfile() == 2013) {
                        // Only a newly added action shows the prompt. Its bottom text and
                        // attribute types are filled in only after the user answers Yes. When
                        // updating, the attribute types are shown directly.
                        if (!isUpdate) {
                            this.showBiSecureAlertDialog(selectedActionNode, null);
                        } else {
                            this.setActionAttributeTypesSetContent(selectedActionNode);
                        }
                    } else {
                        this.setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), selectedActionNode, null, -1.0F, "", null, null, 0));
                        this.setActionAttributeTypesSetContent(selectedActionNode);
                    }
                } else {
                    this.setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), selectedActionNode, null, -1.0F, "", null, null, 0));
                    this.setActionAttributeTypesSetContent(selectedActionNode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new device choice leaves the fresh action without an attribute, so committing is
        // turned off until later choices.
        checkCommitButtonVisability(false);
    }

    /**
     * Builds the device list for actions. A null list leaves existing rows untouched, and an empty
     * list shows only the header.
     */
    private void setActionNodesSetContent() {
        ArrayList<Node> actionNodes = APILocalData.getAPILocalDataReference(getContext()).getNodesForActions();
        if (actionNodes != null) {
            LinearLayout actionNodesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);

            if (actionNodesContentLayout.getChildCount() > 0) {
                actionNodesContentLayout.removeAllViews();
            }

            RelativeLayout triggerNodesHeaderLayout = (RelativeLayout) this.inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

            TextView triggerNodesHeaderNameText = (TextView) triggerNodesHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            triggerNodesHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE));
            // The header gets node id 0 under the key but no plain tag, which keeps it apart from
            // device rows.
            triggerNodesHeaderLayout.setTag(R.id.tag_trigger_node_id, 0);
            actionNodesContentLayout.addView(triggerNodesHeaderLayout);

            if (actionNodes.size() != 0) {
                for (Node currentNode : actionNodes) {
                    RelativeLayout currentActionNodeLayout = (RelativeLayout) this.inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    ImageView currentActionNodeIconView = (ImageView) currentActionNodeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    TextView currentActionNodeNameText = (TextView) currentActionNodeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams(currentActionNodeIconView, currentActionNodeNameText, currentNode, getContext());

                    // Each row carries three tags. Profile and node id are stored under keys, and
                    // the plain node id tag is the one read by onActionNodeLineClick.
                    currentActionNodeLayout.setTag(R.id.tag_trigger_node_profile, currentNode.getProfile());
                    currentActionNodeLayout.setTag(R.id.tag_trigger_node_id, currentNode.getNodeID());
                    currentActionNodeLayout.setTag(currentNode.getNodeID());
                    actionNodesContentLayout.addView(currentActionNodeLayout);

                    currentActionNodeLayout.setOnClickListener(this.actionNodeListener);
                }
                smoothScrollToBottom(actionNodesContentLayout);
            }
        }
    }

    private void removeActionNodesContent() {
        LinearLayout actionNodesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);
        if (actionNodesContentLayout.getChildCount() > 0) {
            actionNodesContentLayout.removeAllViews();
        }
        // Attribute types depend on the chosen device, so they are cleared together with the
        // device list.
        this.removeActionAttributeTypesContent();
    }

    private void showBiSecureAlertDialog(final Node node, final HomeegramActionAttribute foundHomeegramActionAttribute) {
        String message = getString(R.string.HOMEEGRAM_SELECTION_DEVICE_BISECUR_PROMPT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_YES), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isUpdate) {
                    if (foundHomeegramActionAttribute != null) {
                        loadAttributeContent(foundHomeegramActionAttribute);
                    }
                }
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, null, -1.0F, "", null, null, 0));
                setActionAttributeTypesSetContent(node);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void onActionAttributeTypeLineClick(View v) {
        this.removeActionAttributesWithSliderContent();
        this.removeActionAttributesContent();
        TextView selectedAttributeTypeNameText = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        selectedAttributeTypeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout actionAttributeTypesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attribute_types_content_layout);

        // Every child from index 0 is visited. Any row that is not the clicked one only has its
        // text reset to black.
        for (int i = 0; i < actionAttributeTypesContentLayout.getChildCount(); i++) {
            try {
                // Reference comparison of tags, as in the device list. v is one of these children,
                // so only its own row matches and turns highlighted.
                if (actionAttributeTypesContentLayout.getChildAt(i).getTag() == v.getTag()) {
                    TextView currentAttributeTypeText = (TextView) actionAttributeTypesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (currentAttributeTypeText != null) {
                        currentAttributeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
                    }

                    // The plain tag must hold an Integer attribute id. The try around each row
                    // means a failing row is only logged, and recolouring of the other rows still
                    // continues.
                    Attribute selectedAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(((Integer) v.getTag()).intValue());
                    if (selectedAttribute != null) {
                        Node selectedNode = APILocalData.getAPILocalDataReference(getContext()).getNode(selectedAttribute.getNodeID());
                        if (selectedNode != null) {
                            // The attribute choices are laid out before the bottom text that
                            // describes the selection.
                            setActionAttributeChooseContent(selectedAttribute);
                            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), selectedNode, selectedAttribute, -1.0F, "", null, null, 0));
                        }
                    }
                } else {
                    TextView currentAttributeTypeText = (TextView) actionAttributeTypesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (currentAttributeTypeText != null) {
                        currentAttributeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkCommitButtonVisability(false);
    }
}
