package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HomeegramManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment
{

    //-----------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------
    private View rootView;

    private LayoutInflater inflater;
    private Attribute attribute;
    private Node node;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    //-----------------------------------------------------------------------------
    // Listener
    //-----------------------------------------------------------------------------
    private View.OnClickListener actionAttributeTypeListener= new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onActionAttributeTypeLineClick(v);
        }
    };

    private View.OnClickListener actionAttributeChooseListener= new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onActionAttributeChooseLineClick(v);
        }
    };

    private View.OnClickListener actionAttributeListener= new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onActionAttributeLineClick(v);
        }
    };
    //-----------------------------------------------------------------------------
    // View Methods
    //-----------------------------------------------------------------------------
    private void setActionAttributeTypesSetContent(Node tempNode)
    {
        RelativeLayout header;
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attribute_types_content_layout);
        ArrayList<View> listObjects = new ArrayList<>();

        if (layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        header = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)header.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        header.setTag(Integer.valueOf(-107));

        layout.addView(header);

        for (Attribute tempAttribute : tempNode.getAttributes())
        {
            // Editable attributes, plus attribute type 5 on nodes with profile 3018
            if (tempAttribute.getEditable() == 1 || (tempAttribute.getAttributeType() == 5 && tempNode.getProfile() == 3018))
            {
                // Only attributes that have at least one possible action get a row.
                if (!HelperFunctionsForHomeegrams.getActionAttributesFromOneAttribute(tempAttribute, getContext()).isEmpty())
                {
                    RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                    //Set name
                    ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, getContext()));

                    // The row's tag carries the attribute ID as an Integer. The header's fixed tag
                    // keeps it apart from the rows.
                    view.setTag(Integer.valueOf(tempAttribute.getAttributeID()));
                    view.setOnClickListener(actionAttributeTypeListener);
                    listObjects.add(view);
                }
            }
        }
        // Rows are sorted case-insensitively by their displayed name. If sorting throws, the rows
        // are still added in attribute order.
        try
        {
            // With zero or one row there is nothing to sort.
            if(listObjects.size() > 1)
            {
                Collections.sort(listObjects, new Comparator<View>()
                {
                    @Override
                    public int compare(View arg0, View arg1)
                    {
                        String value1 = ((TextView)arg0.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString();
                        String value2 = ((TextView)arg1.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString();

                        return value1.compareToIgnoreCase(value2);
                    }
                });
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        for (View view : listObjects)
        {
            layout.addView(view);
        }

        // Scrolls so the newly filled section is visible.
        smoothScrollToBottom(layout);
    }

    /**
     * Clearing the attribute types also clears the action choice and everything below it.
     */
    private void removeActionAttributeTypesContent()
    {
        try
        {
            LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attribute_types_content_layout);
            if (layout.getChildCount() > 0)
            {
                layout.removeAllViews();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        removeActionAttributeChooseContent();
    }

    private void setActionAttributeChooseContent(Attribute selectedAttribute)
    {
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_content_layout);
        if (layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
        RelativeLayout header = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)header.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));
        header.setTag(Integer.valueOf(-107));
        layout.addView(header);


        RelativeLayout setValue = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView)setValue.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
        // The tag must keep the "<action>,<attributeID>" form parsed in
        // onActionAttributeChooseLineClick.
        setValue.setTag("setValue,"+selectedAttribute.getAttributeID());
        setValue.setOnClickListener(actionAttributeChooseListener);
        layout.addView(setValue);

        RelativeLayout copyValue = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView)copyValue.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_EDIT_COPY));
        copyValue.setTag("copyValue,"+selectedAttribute.getAttributeID());
        copyValue.setOnClickListener(actionAttributeChooseListener);
        layout.addView(copyValue);

        // Toggle is only offered for attributes that report they can toggle.
        if (selectedAttribute.isCanToggle())
        {
            RelativeLayout toggleValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            ((TextView) toggleValue.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_TOGGLE));
            toggleValue.setTag("toggleValue," + selectedAttribute.getAttributeID());
            toggleValue.setOnClickListener(actionAttributeChooseListener);
            layout.addView(toggleValue);
        }

        if (selectedAttribute.isCanStep())
        {
            // Type 23 never gets increment or decrement rows, even when it can step. It is handled
            // with the color layout instead.
            if (selectedAttribute.getAttributeType() != 23)
            {
                RelativeLayout incrementValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                ((TextView) incrementValue.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT));
                incrementValue.setTag("incrementValue," + selectedAttribute.getAttributeID());
                incrementValue.setOnClickListener(actionAttributeChooseListener);
                layout.addView(incrementValue);

                RelativeLayout decrementValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                ((TextView) decrementValue.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT));
                decrementValue.setTag("decrementValue," + selectedAttribute.getAttributeID());
                decrementValue.setOnClickListener(actionAttributeChooseListener);
                layout.addView(decrementValue);
            }
        }


        smoothScrollToBottom(layout);
    }

    /**
     * Every section below this one is cleared first. Switching between set, copy, toggle,
     * increment and decrement must not leave the previous choice's value, delay or transition rows
     * on screen.
     */
    private void onActionAttributeChooseLineClick(View view)
    {
        removeActionAttributeCopyNodeContent();
        removeActionAttributesContent();
        removeActionAttributesWithSliderContent();
        removeActionAttributesChooseColorLayout();
        removeActionDelayContent();
        removeTransitionLayout();
        removeTransitionTimeLayout();

        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_content_layout);

        for (int i = 0; i < layout.getChildCount(); i++)
        {
            try
            {
                TextView textView = (TextView)layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if(textView != null)
                {
                    // This compares tag references, not string contents. Only the clicked row's
                    // own tag object matches, so exactly that row is highlighted. Rows without the
                    // name text view are skipped by the null check above.
                    if (layout.getChildAt(i).getTag() == view.getTag())
                    {
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
                    }
                    else
                    {
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Attribute attribute = null;
        String[] tags = null;
        int attributeID = 0;
        // Tags have the form "<action>,<attributeID>"
        if(view != null)
        {
            // Tags have the form "<action>,<attributeID>". Index 1 is the attribute ID, which also
            // drives the node lookup below.
            tags = ((String) view.getTag()).split(",");
        }
        if(tags != null)
        {
            attributeID = Integer.parseInt(tags[1]);
            attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
        }
        // The whole tag is compared, action and ID together, ignoring case. A tag with an unknown
        // action prefix falls through with no action object created.
        if(("setValue,"+attributeID).equalsIgnoreCase((String)view.getTag()))
        {
            setActionAttributesSetContent(attribute, 1);
            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, -1, "", null, null, 1));
        }
        else if(("copyValue,"+attributeID).equalsIgnoreCase((String)view.getTag()))
        {
            HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();

            homeegramActionAttribute.setAttributeID(attribute.getAttributeID());
            homeegramActionAttribute.setNodeID(attribute.getNodeID());
            // Copy is command 2. No value is chosen here; the source node is picked next.
            homeegramActionAttribute.setCommand(2);

            homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(homeegramActionAttribute);

            // The copy source is chosen next, in the copy nodes section.
            setActionAttributeCopyNodesContent();
            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, -1, "", null, null, 2));
        }
        else if(("toggleValue,"+attributeID).equalsIgnoreCase((String)view.getTag()))
        {
            HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();

            homeegramActionAttribute.setAttributeID(attribute.getAttributeID());
            homeegramActionAttribute.setNodeID(attribute.getNodeID());
            // Toggle (command 3) needs no value, so it goes straight to the delay section.
            homeegramActionAttribute.setCommand(3);

            homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(homeegramActionAttribute);
            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, -1, "", null, null, 3));
            setDelayContentLayout();
        }
        else if(("incrementValue,"+attributeID).equalsIgnoreCase((String)view.getTag()))
        {
            HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();

            homeegramActionAttribute.setAttributeID(attribute.getAttributeID());
            homeegramActionAttribute.setNodeID(attribute.getNodeID());

            homeegramActionVirtualFinalObject =  new HomeegramActionVirtualObject();
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(homeegramActionAttribute);

            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, -1, "", null, null, 3));
            // Command 4 is only applied to the action object on the checkIfSetAttribute path of
            // setActionAttributesSetContent. On the value-list path, clicking a row sets the
            // command to 1.
            setActionAttributesSetContent(attribute, 4);
        }
        else if(("decrementValue,"+attributeID).equalsIgnoreCase((String)view.getTag()))
        {
            HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();

            homeegramActionAttribute.setAttributeID(attribute.getAttributeID());
            homeegramActionAttribute.setNodeID(attribute.getNodeID());

            homeegramActionVirtualFinalObject =  new HomeegramActionVirtualObject();
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(homeegramActionAttribute);

            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, -1, "", null, null, 3));
            setActionAttributesSetContent(attribute, 5);
        }
    }

    /**
     * Cascades down: removing the action choice also removes copy node, delay, color, slider and
     * value sections.
     */
    private void removeActionAttributeChooseContent()
    {
        try
        {
            LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_content_layout);
            if (layout.getChildCount() > 0)
            {
                layout.removeAllViews();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        removeActionAttributeCopyNodeContent();
        removeActionDelayContent();
        removeActionAttributesChooseColorLayout();
        removeActionAttributesWithSliderContent();
        removeActionAttributesContent();
    }

    private void setActionAttributesSetContent(Attribute selectedAttribute,int command)
    {
        ArrayList<HomeegramActionVirtualObject> objectsList = HelperFunctionsForHomeegrams.getActionAttributesFromOneAttribute(selectedAttribute, getContext());
        Node tempNode = APILocalData.getAPILocalDataReference(getContext()).getNode(selectedAttribute.getNodeID());

        // Set-type attributes skip the value list. The first action object is taken with the given
        // command, and the value is edited in the color layout (type 23) or with the slider.
        if (HomeegramManager.checkIfSetAttribute(selectedAttribute))
        {
            // Assumes the action list is non-empty. Attribute type rows are only offered when it
            // is (see setActionAttributeTypesSetContent), otherwise get(0) throws.
            homeegramActionVirtualFinalObject = objectsList.get(0);
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setCommand(command);
            if (selectedAttribute.getAttributeType() == 23)
            {
                setActionAttributesChooseColorLayout(selectedAttribute.getDeepValueCopy(), tempNode, selectedAttribute);
            }
            else
            {
                setActionAttributesWithSliderSetContent(selectedAttribute.getDeepValueCopy(), tempNode, command);
            }
            // The node field is updated only on this path. The value-list path leaves it to the
            // row click.
            node = tempNode;
        }
        else
        {
            RelativeLayout header;
            LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_content_layout);
            ArrayList<View> listObjects = new ArrayList<>();

            if (layout.getChildCount() > 0)
            {
                layout.removeAllViews();
            }

            header = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            ((TextView)header.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
            header.setTag(Integer.valueOf(-107));

                layout.addView(header);

            for (HomeegramActionVirtualObject tempObject : HelperFunctionsForHomeegrams.getActionAttributesFromOneAttribute(selectedAttribute, getContext()))
            {
                RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                //Set name
                ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(Functions.decodeUTF(tempObject.getActionText()));

                // The row's tag holds the action object itself. onActionAttributeLineClick reads
                // it back and compares it with the other rows.
                view.setTag(tempObject);
                view.setOnClickListener(actionAttributeListener);
                listObjects.add(view);
            }
            try
            {
                if(listObjects.size() > 1)
                {
                    Collections.sort(listObjects, new Comparator<View>()
                    {
                        @Override
                        public int compare(View arg0, View arg1)
                        {
                            String value1 = ((TextView)arg0.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString();
                            String value2 = ((TextView)arg1.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString();

                            return value1.compareToIgnoreCase(value2);
                        }
                    });
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            for (View view : listObjects)
            {
                layout.addView(view);
            }

            smoothScrollToBottom(layout);
        }
    }

    private void onActionAttributeLineClick(View view)
    {
        TextView textView;
        // A new object on every click, so nothing from a previous selection carries over into this
        // one.
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

        removeActionAttributesWithSliderContent();
        removeActionAttributesChooseColorLayout();
        removeActionDelayContent();
        removeTransitionLayout();
        removeTransitionTimeLayout();
        removeActionAttributeChooseBehaviourContent();

        // The clicked row is highlighted here. The loop below resets every other row to black.
        textView = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_content_layout);

        // Starts at 1 because index 0 is the header. Its tag is an Integer, and casting it to
        // HomeegramActionVirtualObject would throw.
        for (int i = 1; i < layout.getChildCount(); i++)
        {
            try
            {
                Node actionNode;
                Attribute actionAttribute = null;
                HomeegramActionVirtualObject layoutObject = ((HomeegramActionVirtualObject) layout.getChildAt(i).getTag());
                HomeegramActionVirtualObject newObject = ((HomeegramActionVirtualObject) view.getTag());

                // A row is identified by attribute ID, delay and value together, because several
                // rows can share one attribute ID.
                if (layoutObject.getHomeegramActionAttribute().getAttributeID() == newObject.getHomeegramActionAttribute().getAttributeID() &&
                        layoutObject.getHomeegramActionAttribute().getDelay() == newObject.getHomeegramActionAttribute().getDelay() &&
                        layoutObject.getHomeegramActionAttribute().getValue() == newObject.getHomeegramActionAttribute().getValue())
                {
                    actionNode = APILocalData.getAPILocalDataReference(getContext()).getNode(layoutObject.getHomeegramActionAttribute().getNodeID());
                    for (int ii = 0; ii < actionNode.getAttributes().size(); ii++)
                    {
                        if (actionNode.getAttributes().get(ii).getAttributeID() == layoutObject.getHomeegramActionAttribute().getAttributeID())
                        {
                            actionAttribute = actionNode.getAttributes().get(ii);
                            // Remembers node and attribute for the follow-up sections. They are
                            // assigned only when the node actually contains the attribute.
                            this.node = actionNode;
                            this.attribute = actionNode.getAttributes().get(ii);
                        }
                    }
                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNode, actionAttribute, layoutObject.getHomeegramActionAttribute().getValue(), "", null, null, layoutObject.getHomeegramActionAttribute().getCommand()));
                }
                else
                {
                    TextView textViewBefore = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(textViewBefore != null)
                    {
                        textViewBefore.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
            catch (Exception e)
            {
                // Failures on a single row are logged and the loop moves on to the next row.
                Log.e("SetActionAttribute", e.getMessage());
            }
        }
        try
        {
            HomeegramActionAttribute homeegramActionAttribute = ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionAttribute();
            // This changes the action object held as the row's tag and marks it as a plain set
            // (command 1), the same command the setValue choice passes on.
            homeegramActionAttribute.setCommand(1);

            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(homeegramActionAttribute);

            Node actionAttributeNode = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramActionAttribute.getNodeID());
            // With no local node for the action, no follow-up section is shown.
            if (actionAttributeNode != null)
            {
                for (Attribute actionAttribute : actionAttributeNode.getAttributes())
                {
                    if (actionAttribute.getAttributeID() == homeegramActionAttribute.getAttributeID())
                    {
                        // These attribute types are set with the slider
                        if (actionAttribute.getAttributeType() == 2
                                || actionAttribute.getAttributeType() == 6
                                || actionAttribute.getAttributeType() == 113
                                || actionAttribute.getAttributeType() == 42
                                || actionAttribute.getAttributeType() == 15
                                || actionAttribute.getAttributeType() == 206)
                        {
                            setActionAttributesWithSliderSetContent(actionAttribute.getDeepValueCopy(), actionAttributeNode, 1);
                            node = actionAttributeNode;
                            attribute = actionAttribute.getDeepValueCopy();
                        }
                        else if (actionAttribute.getAttributeType() == 23)
                        {
                            setActionAttributesChooseColorLayout(actionAttribute.getDeepValueCopy(), actionAttributeNode, actionAttribute);
                            node = actionAttributeNode;
                            attribute = actionAttribute.getDeepValueCopy();
                        }
                        else
                        {
                            // This reads the field attribute, not the loop variable. The field was
                            // set to this node's matching attribute in the row loop above, so the
                            // two refer to the same attribute ID.
                            if(attribute.isCanFade())
                            {
                                setTransitionContentLayout();
                            }
                            else
                            {
                                setDelayContentLayout();
                            }
                        }
                        // Only the first attribute with the matching ID is handled.
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("SetActionAttribute", e.getMessage());
        }
    }

}
