package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent, so the lint warning about that is suppressed for the whole
 * class.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {


    /* ++++++++++ Variables ++++++++++ */

    // Main view
    private View rootView;

    // View inflater
    private LayoutInflater inflater;

    // activity references
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private Homeegram homeegram;
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
    private boolean isUpdate;

    // Helper objects
    private HelperFunctionsForHomeegramText textBottom;


    /* ************************************** Listener ************************************** */

    // Operand select attribute listener
    private View.OnClickListener operandSelectAttributeListener = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            onOperandSelectAttributeLineClick (v);
        }
    };


    /* +++++++++++++++++++++ Select operand attribute ++++++++++++++++++++++ */

    private void operandSelectAttributeContent(Node node) {

        // Find view
        LinearLayout operandSelectAttributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);

        // Rows are collected first and added after the header, keeping the node's attribute order.
        ArrayList<RelativeLayout> listOfListRows = new ArrayList<>();

        // Clear current content
        if (operandSelectAttributeLayout.getChildCount() > 0) {
            // Clearing first keeps rows from piling up when the list is rebuilt for another node.
            operandSelectAttributeLayout.removeAllViews();
        }

        /* -------------------------- Content ------------------------------ */

        // Select operand attribute header
        RelativeLayout textHeaderLayout;
        textHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextTitle = (TextView) textHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextTitle.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        // The header gets a fixed tag of its own. It has no name text view, so the click handler's
        // lookup on it returns null.
        textHeaderLayout.setTag(-101);
        operandSelectAttributeLayout.addView(textHeaderLayout);

        // Attribute list rows
        for (final Attribute attribute : node.getAttributes()) {

            // Attributes with no possible condition attributes get no row. If none qualify, only
            // the header is shown.
            ArrayList<Attribute> possibleCondtionAttributesOfOneTargetAttribute = HelperFunctionsForHomeegrams.getTriggerAttributesFromOneAttribute(attribute, getContext());

            // Add only possible condition attributes of target attribute
            if (!possibleCondtionAttributesOfOneTargetAttribute.isEmpty()) {

                RelativeLayout listRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

                // Set text content
                if (attribute.getInstance() == 0) {
                    TextView listRowTitle = (TextView) listRow.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    listRowTitle.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }
                else {
                    // Multi-Instance atributes
                    TextView listRowTitle = (TextView) listRow.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    listRowTitle.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }

                // Set tag
                listRow.setTag(attribute.getAttributeID());

                // Set listener
                listRow.setOnClickListener(operandSelectAttributeListener);

                // Add to list
                listOfListRows.add(listRow);

            }

        }

        for (View view: listOfListRows) {
            operandSelectAttributeLayout.addView(view);
        }

        // Scrolls so the freshly added list is visible.
        smoothScrollToBottom(operandSelectAttributeLayout);

    }

    private void onOperandSelectAttributeLineClick(View view) {

        // Seletected highlighting
        TextView textView = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        // Remove selected highlighting for other lines
        LinearLayout operandSelectAttributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);
        for (int i=0; i < operandSelectAttributeLayout.getChildCount(); i++) {
            try {
                // Every child except the clicked row is reset to black. The child whose tag
                // matches the clicked row's tag supplies the operand ID instead.
                if (operandSelectAttributeLayout.getChildAt(i).getTag() != view.getTag()) {
                    TextView listRowTitle = (TextView) operandSelectAttributeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    // Protect from scenario when header is passed
                    if (listRowTitle != null) {
                        listRowTitle.setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
                else {
                    // Set selected attribute id to homeegram condition object
                    int attributeID = (int) view.getTag();
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setOperandID(attributeID);
                }
            } catch (Exception ex) {
                // A failure on one child is only logged, so the remaining rows are still
                // processed.
                Log.d("homeegram_condition_log", ex.toString());
            }
        }

        // Update bottom text
        HomeegramConditionAttribute homeegramConditionAttribute = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute();
        Node selectedNode = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramConditionAttribute.getNodeID());
        Attribute targetAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramConditionAttribute.getAttributeID());
        int operatorAttrID = homeegramConditionAttribute.getOperand();
        int operandAttrID = homeegramConditionAttribute.getOperandID();
        // The bottom text is rebuilt from the stored node and attribute IDs plus the operator and
        // the newly chosen operand.
        setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), selectedNode, targetAttribute, -10000.0F, -1, operatorAttrID, operandAttrID));

        // The operand ID must already be stored above before these checks run, since they follow
        // the current condition object.
        setCheckMomentContent();
        checkCommitButtonVisability(true);

    }

    private void removeOperandSelectAttributeContent() {
        // Any exception here is only logged and never rethrown to the caller.
        try {
            // Find view
            LinearLayout operandSelectAttributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);

            // Clear current content
            if (operandSelectAttributeLayout.getChildCount() > 0) {
                operandSelectAttributeLayout.removeAllViews();
            }

        } catch (Exception ex) {
            Log.d("homeegram_condition_log", ex.toString());
        }
    }


    /* +++++++++++++++++++++ Set conditition attribute with slider ++++++++++++++++++++++ */
    private void setConditionAttributesWithSliderSetContent(Attribute attribute, Node node, boolean isDefaultValue) {

        // The slider is only built when the range is wider than 10. For example, min 0 and max 100
        // gives 100 and builds it, but min 0 and max 10 gives 10 and builds nothing. In that case
        // the layout keeps whatever it showed before.
        if ((attribute.getMaximum() - attribute.getMinimum()) > 10) {

            // Find view
            LinearLayout conditionAttributeSliderLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_slider_content_layout);

            // Clear current content
            if (conditionAttributeSliderLayout.getChildCount() > 0) {
                conditionAttributeSliderLayout.removeAllViews();
            }

                    /* -------------------------- Content ------------------------------ */

            // Select attribute value header
            RelativeLayout textHeaderLayout;
            textHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView headerTextTitle = (TextView) textHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerTextTitle.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
            // The header gets a fixed tag, separate from the slider row below it.
            textHeaderLayout.setTag(-105);
            conditionAttributeSliderLayout.addView(textHeaderLayout);

            // Slider layout
            RelativeLayout sliderLayout = null;
            sliderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_slider, null);

            // Set stored value and operator in case that update is active
            if (!isDefaultValue && isUpdate && homeegram != null) {
                // Get same homeegram condition attribute from list of current condition attributes
                List<HomeegramConditionAttribute> homeegramConditionAttributes = homeegram.getHomeegramConditionAttributes();
                // Entries are matched by condition attribute ID and the loop does not stop early.
                // If several entries match, the last one's value and operator win.
                for (HomeegramConditionAttribute tempHomeegramConditionAttribute : homeegramConditionAttributes) {
                    if (tempHomeegramConditionAttribute.getConditionAttributeID() == triggerConditonActionVirtualElement.getHomeegramConditionAttribute().getConditionAttributeID()) {
                        // This must run before the slider setup below so the slider starts from
                        // the stored value rather than the default.
                        homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(tempHomeegramConditionAttribute.getValue());
                        homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setOperator(tempHomeegramConditionAttribute.getOperator());
                    }
                }
            }

            SeekBar sl = (SeekBar) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_slider);
            ImageView lIcon = (ImageView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_seekbar_left_icon);
            ImageView rIcon = (ImageView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_seekbar_right_icon);
            TextView voT = (TextView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_current_value_text);
            EditText tTextInput = (EditText) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_target_text);
            TextView tUnit = (TextView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_unit_text);
            TextView lt = (TextView) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_like_text);

            // Set up seekbar
            Button commitBtn = (Button) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_commit_text_button);
            Button tInputBtn = (Button) sliderLayout.findViewById(R.id.list_row_trigger_condition_action_slider_commit_input_button);
            // getActivity() is only non-null while the fragment is attached, so this must not run
            // after detach.
            HelperFunctionsForHomeegrams.setHomeegramConditionAttributeSliderLayout(isUpdate, attribute, homeegramConditionVirtualFinalObject, sl, lIcon, rIcon, voT, tTextInput, tUnit, lt, getActivity().getApplicationContext(), commitBtn, rootView, textBottom, node, tInputBtn, isDefaultValue);

            conditionAttributeSliderLayout.addView(sliderLayout);

            // Scrolls so the new slider row is visible.
            smoothScrollToBottom(conditionAttributeSliderLayout);
            checkCommitButtonVisability(true);

        }
    }

    private void removeConditionAttributesWithSliderContent() {
        // Any exception while clearing is logged with a fixed message and not rethrown.
        try {

            checkCommitButtonVisability(true);

            // Find view
            LinearLayout conditionAttributeSliderLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_slider_content_layout);

            // Clear current content
            if (conditionAttributeSliderLayout.getChildCount() > 0) {
                conditionAttributeSliderLayout.removeAllViews();
            }

        } catch (Exception e) {
            Log.e("removeActionAttributesW", "Remove child views");
        }
    }

}
