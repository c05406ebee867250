package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HomeegramManager;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * Fragment that builds a homeegram condition step by step. Each step is a LinearLayout that is
 * cleared and refilled: attribute types, then the conditions for one attribute, then value input
 * or an operand, and for operand 2 a node list. Picking a row in an earlier step clears the later
 * steps.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment
{
    private View rootView;
    private LayoutInflater inflater;
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private HelperFunctionsForHomeegramText textBottom;

    /**
     * When true, node lookups go to the homee node rather than to getNode by node ID.
     */
    boolean isWeatherAttribute = false;


    private View.OnClickListener conditionAttributeTypeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onConditionAttributeTypeLineClick(v);
        }
    };

    private View.OnClickListener conditionAttributeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onConditionAttributeLineClick(v);
        }


    };

    /**
     * Fills the attribute-type list for one node. The header is tagged -105, and each row is
     * tagged with its Integer attribute ID. Rows are collected first and added after the header,
     * so the header always stays child 0.
     */
    private void setConditionAttributeTypesSetContent(Node node)
    {
        LinearLayout conditionAttributeTypesContentLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout);
        ArrayList addAttributeList = new ArrayList();

        // Clearing first keeps repeated calls from stacking rows.
        if(conditionAttributeTypesContentLayout.getChildCount() > 0)
        { conditionAttributeTypesContentLayout.removeAllViews(); }

        RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        listSectionHeaderLayout.setTag(-105);

        conditionAttributeTypesContentLayout.addView(listSectionHeaderLayout);

        for(Attribute attribute: node.getAttributes())
        {
            // Attributes whose getBasedOn() is 8 never get a row.
            if(attribute.getBasedOn() != 8)
            {
                // This is the same helper that builds the condition rows, so an attribute is
                // listed only if its condition list would not be empty.
                if(!HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext()).isEmpty())
                {
                    RelativeLayout newConditionAttribute = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

                    if(attribute.getInstance() == 0)
                    {
                        ((TextView)newConditionAttribute.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                    }
                    else
                    {
                        ((TextView)newConditionAttribute.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                    }

                    newConditionAttribute.setTag(attribute.getAttributeID());
                    newConditionAttribute.setOnClickListener(conditionAttributeTypeListener);

                    addAttributeList.add(newConditionAttribute);
                }
            }
        }

        for(Object attribute: addAttributeList)
        { conditionAttributeTypesContentLayout.addView((View)attribute);  }

        // Scrolls so the newly added rows are in view.
        smoothScrollToBottom(conditionAttributeTypesContentLayout);
    }

    /**
     * Resets the bottom text, clears the type list, then clears the condition list together with
     * its slider and color content.
     */
    private void removeConditionAttributeTypesContent()
    {
        textBottom.setAttributeAttributeString();

        try
        {
            LinearLayout conditionTypesLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout);

            if(conditionTypesLayout.getChildCount() > 0)
            { conditionTypesLayout.removeAllViews(); }
        }
        catch(Exception e)
        { Log.d("homeegram_condition_log", e.toString()); }

        removeConditionAttributesContent();
    }


    /**
     * v's tag must be a HomeegramConditionVirtualObject. A fresh final object is started, and
     * every later step is cleared so nothing from an earlier selection survives.
     */
    public void onConditionAttributeLineClick(View v)
    {
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();

        removeConditionAttributesWithSliderContent();
        removeConditionAttributesChooseColorLayout();
        removeConditionCheckMometnContent();

        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();

        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout conditionLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);

        Attribute attribute = null;
        // Child 0 is the header with an Integer tag. The cast fails and is caught, childTag stays
        // null, and the comparison then throws into the outer catch. So the header is neither
        // matched nor recolored.
        for (int i = 0; i < conditionLayout.getChildCount(); i ++)
        {
            try
            {
                HomeegramConditionVirtualObject homeegramConditionVirtualObject = (HomeegramConditionVirtualObject)v.getTag();
                HomeegramConditionVirtualObject childTag = null;

                try { childTag = (HomeegramConditionVirtualObject)conditionLayout.getChildAt(i).getTag(); }
                catch (Exception e){e.printStackTrace();}

                // A row matches on attribute ID, operator and value. The clicked row matches
                // itself and sets attribute and the bottom text. Every other row goes back to
                // black.
                if(childTag.getHomeegramConditionAttribute().getAttributeID() == homeegramConditionVirtualObject.getHomeegramConditionAttribute().getAttributeID()
                        && childTag.getHomeegramConditionAttribute().getOperator() == homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator()
                        && childTag.getHomeegramConditionAttribute().getValue() == homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue())
                {
                    Node node = new Node();
                    if(isWeatherAttribute) { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeNode(); }
                    else { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(childTag.getHomeegramConditionAttribute().getNodeID()); }

                    // attribute ends up as the attribute of the last matching row and decides the
                    // branch below.
                    attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(childTag.getHomeegramConditionAttribute().getAttributeID());

                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, childTag.getHomeegramConditionAttribute().getValue(), childTag.getHomeegramConditionAttribute().getOperator(), -1, -1));
                }
                else
                {
                    TextView name = (TextView)conditionLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                    if(name != null)
                    { name.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black)); }
                }
            }
            catch(Exception ex) { ex.printStackTrace(); }
        }

        try
        {
            HomeegramConditionVirtualObject newHomeegramConditionVirtualObject = (HomeegramConditionVirtualObject)v.getTag();

            HomeegramConditionAttribute homeegramConditionAttribute = newHomeegramConditionVirtualObject.getHomeegramConditionAttribute();
            // A missing condition attribute is replaced by an empty one, so the final object
            // always holds one.
            if(homeegramConditionAttribute == null){ homeegramConditionAttribute = new HomeegramConditionAttribute(); }
            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);

            Node node = new Node();
            if(isWeatherAttribute) { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeNode(); }
            else { node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(homeegramConditionAttribute.getNodeID()); }


            // With no node found, no further step is shown.
            if(node != null)
            {
                boolean isConstant = HomeegramManager.checkIfConstantAttribute(attribute);

                // For a non-constant attribute with the same ID, the operand choice is shown and
                // commit is hidden until an operand is picked. Otherwise commit is shown and value
                // input follows directly.
                if(attribute.getAttributeID() == homeegramConditionAttribute.getAttributeID() && !isConstant)
                {
                    selectOperandContent();

                    checkCommitButtonVisability(false);
                }
                else
                {
                    checkCommitButtonVisability(true);

                    // Type 23 gets the color picker. Every other type except 243 and 246 gets the
                    // slider. Check-moment content is added in every case.
                    if(attribute.getAttributeType() == 243 || attribute.getAttributeType() == 246)
                    {
                        // these attribute types get no value selection
                    }
                    else if(attribute.getAttributeType() == 23)
                    { setConditionAttributesChooseColorLayout(attribute.getDeepValueCopy(), node); }
                    else if(attribute.getAttributeType() == 18)
                    {
                        if(!attribute.getUnit().equalsIgnoreCase("") || !attribute.getUnit().equalsIgnoreCase("n/a"))
                        { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }
                    }
                    else { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }

                    setCheckMomentContent();
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Lists the conditions for one attribute. The header is tagged -120 for weather and -101
     * otherwise. Each row is tagged with its HomeegramConditionVirtualObject, which
     * onConditionAttributeLineClick reads back.
     */
    private void setConditionAttributesSetContent(Attribute attribute)
    {
        LinearLayout conditionAttributesContentLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);
        ArrayList addAttributeList = new ArrayList();

        if(conditionAttributesContentLayout.getChildCount() > 0)
        { conditionAttributesContentLayout.removeAllViews(); }

        RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTECONDITION));

        if(isWeatherAttribute)
        { listSectionHeaderLayout.setTag(-120); }
        else
        { listSectionHeaderLayout.setTag(-101); }

        ArrayList<HomeegramConditionVirtualObject> homeegramConditionVirtualObjects = HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getActivity().getApplicationContext());

        conditionAttributesContentLayout.addView(listSectionHeaderLayout);

        for(HomeegramConditionVirtualObject homeegramConditionVirtualObject: homeegramConditionVirtualObjects)
        {
            RelativeLayout listRowTextOnlyLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            ((TextView)listRowTextOnlyLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(Functions.decodeUTF(homeegramConditionVirtualObject.getConditionText()));
            listRowTextOnlyLayout.setTag(homeegramConditionVirtualObject);
            listRowTextOnlyLayout.setOnClickListener(conditionAttributeListener);

            addAttributeList.add(listRowTextOnlyLayout);
        }

        for(Object lineLayout: addAttributeList)
        { conditionAttributesContentLayout.addView((View)lineLayout);  }

        // weather attributes have no real node and belong to the homee node
        Node node = new Node();
        if(attribute.getNodeID() == -1){ node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(); }
        else{ node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID()); }

        setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, -1000.0F, -1, -1, -1));

        smoothScrollToBottom(conditionAttributesContentLayout);
    }

    /**
     * Clears the condition list and its slider and color content. The operand lists are left as
     * they are.
     */
    private void removeConditionAttributesContent()
    {
        try
        {
            LinearLayout conditionAttributes = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);

            if(conditionAttributes.getChildCount() > 0)
            { conditionAttributes.removeAllViews(); }
        }
        catch(Exception e){e.printStackTrace();}

        removeConditionAttributesWithSliderContent();
        removeConditionAttributesChooseColorLayout();
    }

    /**
     * Shows the operand choice: a header and two rows tagged with Integer 1 and 2.
     */
    private void selectOperandContent()
    {
        LinearLayout selectOperandLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);
        ArrayList addSelectionList = new ArrayList();

        if(selectOperandLayout.getChildCount() > 0)
        { selectOperandLayout.removeAllViews(); }

        RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEOPERAND));

        selectOperandLayout.addView(listSectionHeaderLayout);

        // operand 1 compares with a value, operand 2 with another attribute
        for(int i=1;i<3;i++)
        {
            RelativeLayout listRowTextOnlyLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            // Fallback text. Since i only runs over 1 and 2, it is always replaced.
            String valueTriggerString = "Mode not known";

            if(i == 1) { valueTriggerString = getContext().getString(R.string.HOMEEGRAM_SELECTION_ATTRIBUTE_OPERAND_VALUE); }
            else if(i == 2){ valueTriggerString = getContext().getString(R.string.HOMEEGRAM_SELECTION_ATTRIBUTE_OPERAND_ATTRIBUTE); }

            ((TextView)listRowTextOnlyLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(valueTriggerString);

            // This tag is the operand value that onTriggerSelectOperandLineClick stores.
            listRowTextOnlyLayout.setTag(i);
            listRowTextOnlyLayout.setOnClickListener(triggerSelectOperandListener);

            addSelectionList.add(listRowTextOnlyLayout);
        }

        for(Object triggerLineObject: addSelectionList)
        { selectOperandLayout.addView((View) triggerLineObject); }

        smoothScrollToBottom(selectOperandLayout);
    }

    private View.OnClickListener triggerSelectOperandListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onTriggerSelectOperandLineClick(v);
        }
    };

    /**
     * Highlights the chosen operand row, stores the operand in the final object and shows the next
     * step for it.
     */
    private void onTriggerSelectOperandLineClick(View v)
    {
        ((TextView)v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout selectOperandLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);

        int operand = 0;

        for(int i = 0; i < selectOperandLayout.getChildCount(); i ++)
        {
            try
            {
                // The header has no tag, so unboxing throws here before operand is read. Operand
                // is therefore set only from the option rows, and stays 0 if there are none.
                int attributeID = (Integer)selectOperandLayout.getChildAt(i).getTag();
                operand = (Integer)v.getTag();

                if(operand != attributeID)
                {
                    TextView name = (TextView)selectOperandLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                    if(name != null)
                    { name.setTextColor(getContext().getResources().getColor(R.color.black)); }
                }
            }
            catch(Exception e){Log.d("homeegram_condition_log", e.toString());}
        }

        try
        {
            HomeegramConditionAttribute homeegramConditionAttribute = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute();
            homeegramConditionAttribute.setOperand(operand);

            // Operand 1 compares with a value, so the operand ID is reset to 0.
            if(operand == 1) { homeegramConditionAttribute.setOperandID(0); }

            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(homeegramConditionAttribute);

            Node node = new Node();
            if(isWeatherAttribute) { node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(); }
            else { node = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramConditionAttribute.getNodeID()); }

            if(node != null)
            {
                // Operand 1 shows commit, then value input for the condition's attribute found on
                // the node, then check moment. Operand 2 removes the slider and lists nodes for
                // the second attribute.
                if(operand == 1)
                {
                    checkCommitButtonVisability(true);

                    for(Attribute attribute: node.getAttributes())
                    {
                        if(attribute.getAttributeID() == homeegramConditionAttribute.getAttributeID())
                        {
                            if(attribute.getAttributeType() == 243 || attribute.getAttributeType() == 246)
                            {
                                // these attribute types get no value selection
                            }
                            else if(attribute.getAttributeType() == 23)
                            { setConditionAttributesChooseColorLayout(attribute.getDeepValueCopy(), node); }
                            else if(attribute.getAttributeType() == 18)
                            {
                                if(!attribute.getUnit().equalsIgnoreCase("") || !attribute.getUnit().equalsIgnoreCase("n/a"))
                                { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }
                            }
                            else { setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false); }
                        }
                    }

                    setCheckMomentContent();
                }
                else
                {
                    removeConditionAttributesWithSliderContent();

                    operandSelectNodeContent();
                }
            }
        }
        catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
    }

    private void removeOperandContent()
    {
        try
        {
            LinearLayout selectOperandLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);

            if(selectOperandLayout.getChildCount() > 0)
            { selectOperandLayout.removeAllViews(); }
        }
        catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
    }

    /**
     * Lists nodes that have at least one attribute passing isHomeegramConditionNode. Nodes with
     * protocol or sub-protocol 19 are left out. A null node list leaves the layout unchanged.
     */
    private void operandSelectNodeContent()
    {
        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        if(nodes != null)
        {
            LinearLayout selectOperandNodeLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);

            if(selectOperandNodeLayout.getChildCount() > 0)
            { selectOperandNodeLayout.removeAllViews(); }

            RelativeLayout listSectionHeaderLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            ((TextView)listSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE));
            // Only the keyed tag is set on the header. Its plain tag stays null, which the click
            // handler relies on by starting at child 1.
            listSectionHeaderLayout.setTag(R.id.tag_trigger_node_id, 0);

            selectOperandNodeLayout.addView(listSectionHeaderLayout);

            ArrayList nodeList = new ArrayList();

            for(Node node: nodes)
            {
                if(node != null && node.getProtocol() != 19 && node.getSubProtocol() != 19)
                {
                    for(Attribute attribute: node.getAttributes())
                    {
                        if(HelperFunctionsForHomeegrams.isHomeegramConditionNode(attribute))
                        {
                            nodeList.add(node);
                            // Break so a node is added once, even when several of its attributes
                            // match.
                            break;
                        }
                    }
                }
            }

            for(Object nodeObject: nodeList)
            {
                RelativeLayout lineLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams((ImageView) lineLayout.findViewById(R.id.list_row_trigger_condition_action_icon), (TextView) lineLayout.findViewById(R.id.list_row_trigger_condition_action_name_text), (Node)nodeObject, getContext());

                // The plain tag is what onOperandSelectNodeLineClick uses for lookup and
                // comparison. The keyed tag carries the same node ID.
                lineLayout.setTag(((Node)nodeObject).getNodeID());
                lineLayout.setTag(R.id.tag_trigger_node_id, ((Node)nodeObject).getNodeID());
                selectOperandNodeLayout.addView(lineLayout);

                lineLayout.setOnClickListener(triggerOperandSelectNodeListener);
            }

            smoothScrollToBottom(selectOperandNodeLayout);
        }
    }

    private View.OnClickListener triggerOperandSelectNodeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onOperandSelectNodeLineClick(v);
        }
    };

    /**
     * Handles a node pick for operand 2. Condition and type lists are cleared first, which also
     * resets the bottom text. Then the rows are recolored and the attribute list for the chosen
     * node is built.
     */
    private void onOperandSelectNodeLineClick(View v)
    {
        removeConditionAttributesContent();
        removeConditionAttributeTypesContent();

        ((TextView)v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout selectOperandNodeLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);

        // Starts at 1 because child 0 is the header, which has no plain tag to look up.
        for (int i = 1; i < selectOperandNodeLayout.getChildCount(); i ++)
        {
            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) selectOperandNodeLayout.getChildAt(i).getTag());

            ImageView icon = (ImageView) selectOperandNodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // The chosen row gets the pink icon, and its text was already colored above. Other
            // rows get black text and the monochrome icon.
            if(selectOperandNodeLayout.getChildAt(i).getTag() == v.getTag())
            {
                if(icon != null)
                {
                    String iconKey = IconManager.getPinkIconForAttributeTrigger(node, null);
                    icon.setBackgroundResource(getContext().getResources().getIdentifier(iconKey, "drawable", getContext().getPackageName()));
                }
            }
            else
            {
                TextView textView = (TextView) selectOperandNodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(textView != null)
                { textView.setTextColor(getResources().getColor(R.color.black)); }

                String iconKey = IconManager.getMonochromeIconForAttributeTrigger(node, null);
                icon.setBackgroundResource(getContext().getResources().getIdentifier(iconKey, "drawable", getContext().getPackageName()));
            }
        }

        Node node = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) v.getTag());

        if(node != null)
        {
            // Exceptions while building the attribute list are logged, so commit visibility below
            // is still updated.
            try{ operandSelectAttributeContent(node);  }
            catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
        }

        // Commit stays hidden after a node pick.
        checkCommitButtonVisability(false);
    }

    private void removeOperandSelectNodeContent()
    {
        try
        {
            LinearLayout selectOperandNodeLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);

            if(selectOperandNodeLayout.getChildCount() > 0)
            { selectOperandNodeLayout.removeAllViews(); }
        }
        catch(Exception e){ Log.d("homeegram_condition_log", e.toString()); }
    }

}
