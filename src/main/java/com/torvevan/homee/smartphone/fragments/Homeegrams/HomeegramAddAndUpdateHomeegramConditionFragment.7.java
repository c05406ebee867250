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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.PlanVariable;
import java.util.ArrayList;

/**
 * Handles the plan variable, group, scope and attribute-type rows in the
 * homeegram condition screen.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment
{

    private View          rootView;
    private LayoutInflater inflater;
    private Homeegram      homeegram;
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;

    private HelperFunctionsForHomeegramText textBottom;

    Group conditionGroup = null;

    //OnClick Listener
    private View.OnClickListener conditionGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) { onConditionGroupLineClick(v); }
    };

    private View.OnClickListener conditionGroupScopeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConditionGroupScopeLineClick(v);
        }
    };
    

    private View.OnClickListener conditionGroupAttributeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConditionGroupAttributeTypeLineClick(v);
        }
    };

    // PLAN VARIABLE CONTENT


    public void onConditionPlanVariableLineClick(View v)
    {
        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));
        // Child 0 is skipped, and every other row in the plan variable section except the clicked
        // one is recoloured black. The clicked row was recoloured just above.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);
        for(int i = 1; i < layout.getChildCount(); i++)
        {
            if(layout.getChildAt(i).getTag() != v.getTag())
            {
                TextView textView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if(textView != null)
                {
                    textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }
            }
        }
        // The row's plain tag holds the plan variable ID. It is stored as the plan condition's
        // value before the matching variable is looked up.
        int planVariable = (int) v.getTag();
        homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().setValue(planVariable);
        PlanVariable planV = null;
        // There is no break, so if IDs repeat, the last match wins. If nothing matches, planV
        // stays null and the bottom text is built without a variable.
        for (PlanVariable planVar : APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramConditionVirtualFinalObject.getHomeegramConditionPlan().getSourcePlanID()).getPlanVariables())
        {
            if(planVar.getId() == (int) v.getTag())
            {
                planV = planVar.getDeepCopyValue();
            }
        }
        setBottomText(PlanManager.getHomeegramConditionPlanText(getActivity(), homeegramConditionVirtualFinalObject, planV));
        // This passes true, while every group step in this class passes false.
        checkCommitButtonVisability(true);
        setCheckMomentContent();
    }

    public void removeConditionPlanVariableContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
    }

    // GROUP CONTENT

    private void setConditionGroupContent()
    {
        // Clear every section below the group list first, so rows from an earlier selection never
        // stay next to the new list.
        removeConditionGroupScopeContent();
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        HomeegramConditionGroup homeegramConditionGroup = new HomeegramConditionGroup();
        homeegramConditionGroup.setHomeegramID(homeegram.getHomeegramID());
        // A fresh condition object replaces any earlier one. Plan or group choices made before are
        // dropped, and only the homeegram ID carries over.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        homeegramConditionVirtualFinalObject.setHomeegramConditionGroup(homeegramConditionGroup);

        //Get all normal Groups
        ArrayList<Group> groups = HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroups());

        //Keep only the groups that have at least one attribute usable as a condition
        ArrayList<Group> backupGroupsList = new ArrayList<>();
        // A group is listed only if at least one of its attributes yields condition attributes. If
        // no group qualifies, the section shows just its header.
        for (Group group : groups)
        {
            for(Attribute attribute : HelperFunctionsForGroups.getInGroupAttributes(getContext(), group, false))
            {
                if(HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext()).size() > 0)
                {
                    backupGroupsList.add(group);
                    // Stop at the first usable attribute, so each group is added once.
                    break;
                }
            }
        }

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView sectionHeaderNameTextLayout = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        sectionHeaderNameTextLayout.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTGROUP));

        // The header gets only a keyed tag, so its plain tag stays null. The click handler's loop
        // therefore never treats it as the clicked row.
        headerLayout.setTag(R.id.tag_trigger_group_id, 0);
        layout.addView(headerLayout);

        for (Group group : backupGroupsList)
        {
            RelativeLayout rL = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
            ImageView groupImageView = (ImageView) rL.findViewById(R.id.list_row_trigger_condition_action_icon);
            TextView groupNameTextView = (TextView) rL.findViewById(R.id.list_row_trigger_condition_action_name_text);
            HelperFunctionsForHomeegrams.setMonochronGroupIconAndTextForHomeegrams(groupImageView, groupNameTextView, group, getContext());
            // The plain tag is the group ID. onConditionGroupLineClick casts it to int for both
            // the group lookup and the condition.
            rL.setTag(group.getGroupID());
            rL.setTag(R.id.tag_trigger_group_id, group.getGroupID());
            layout.addView(rL);
            rL.setOnClickListener(conditionGroupListener);

        }

        smoothScrollToBottom(layout);
        // The -1 values mean no scope, value or further choice has been made yet.
        setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), null, null, -1, -1.0f, -1));
    }

    public void onConditionGroupLineClick(View v)
    {
        // The scope section is not removed here because setConditionGroupScopeContent clears and
        // rebuilds it.
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);

        // Starts at 0, so the header is visited too. The null checks let rows that lack the name
        // text or icon view pass without change.
        for(int i = 0; i < layout.getChildCount(); i++)
        {
            ImageView helperImageView = layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if(layout.getChildAt(i).getTag() != v.getTag())
            {
                TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(helperTextView != null)
                {
                    helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }

                if(helperImageView != null)
                {
                    // This is reached only for rows that have an icon, whose plain tag is a group
                    // ID.
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) layout.getChildAt(i).getTag());
                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
            else
            {
                if(helperImageView != null)
                {
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) v.getTag());
                    HelperFunctionsForGroups.setPinkGroupIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
        }

        // If the group lookup returns null, getDeepValueCopy throws. The group ID is then already
        // set, conditionGroup keeps its old value, no scope rows are built, and the exception is
        // only printed.
        try {
            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setGroupID((int) v.getTag());
            conditionGroup = APILocalData.getAPILocalDataReference(getContext()).getGroup((int) v.getTag()).getDeepValueCopy();
            setConditionGroupScopeContent();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The commit button is checked with false after a group is picked, because scope and
        // attribute are still open.
        checkCommitButtonVisability(false);
    }

    private void removeConditionGroupContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        // Clearing the group list also clears the homeegram event content.
        removeConditionHomeegramEventContent();
    }

    //GROUP SCOPE CONTENT

    private void setConditionGroupScopeContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView sectionHeaderNameTextLayout = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        sectionHeaderNameTextLayout.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE));

        // As with the group header, only a keyed tag is set, so the header's plain tag is null.
        headerLayout.setTag(R.id.tag_condition_group_scope, 0);
        layout.addView(headerLayout);

        RelativeLayout singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        TextView textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_1));
        TextView descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_1_DESCRIPTION);
        // Scope rows 1 to 4 carry their scope number as the plain tag.
        // onConditionGroupScopeLineClick stores that number unchanged as the condition's scope.
        singleLayout.setTag(1);
        singleLayout.setTag(R.id.tag_condition_group_scope, 1);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_2));
        descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_2_DESCRIPTION);
        singleLayout.setTag(2);
        singleLayout.setTag(R.id.tag_condition_group_scope, 2);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        smoothScrollToBottom(layout);

        singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_3));
        descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_3_DESCRIPTION);
        singleLayout.setTag(3);
        singleLayout.setTag(R.id.tag_condition_group_scope, 3);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        smoothScrollToBottom(layout);

        singleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
        textView1 = (TextView) singleLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView1.setText(getString(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_4));
        descriptionView1 = singleLayout.findViewById(R.id.list_row_trigger_condition_action_descritption_text);
        descriptionView1.setText(R.string.HOMEEGRAM_SELECTION_SCOPE_VALUE_4_DESCRIPTION);
        singleLayout.setTag(4);
        singleLayout.setTag(R.id.tag_condition_group_scope, 4);
        singleLayout.setOnClickListener(conditionGroupScopeListener);
        layout.addView(singleLayout);

        smoothScrollToBottom(layout);
        // The selected group is now passed, but the scope is still -1.
        setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, null, -1, -1.0f, -1));
    }

    public void onConditionGroupScopeLineClick(View v)
    {
        // Picking a scope clears only the sections below it. The scope list itself is recoloured,
        // not rebuilt.
        removeConditionGroupAttributeTypes();
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);

        for(int i = 0; i < layout.getChildCount(); i++)
        {
            ImageView helperImageView = layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if(layout.getChildAt(i).getTag() != v.getTag())
            {
                TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(helperTextView != null)
                {
                    helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }

                if(helperImageView != null)
                {
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) layout.getChildAt(i).getTag());
                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
            else
            {
                if(helperImageView != null)
                {
                    Group helperGroup = APILocalData.getAPILocalDataReference(getActivity()).getGroup((int) v.getTag());
                    HelperFunctionsForGroups.setPinkGroupIconForHomeegrams(helperImageView, helperGroup, getContext());
                }
            }
        }

        try
        {
            // The scope is set before the attribute list is built, because
            // setConditionGroupAttributeTypesContent reads it for the bottom text.
            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setScope((int) v.getTag());
            // If no group was picked, conditionGroup is null. The resulting exception is caught
            // and printed, and no attribute rows appear.
            setConditionGroupAttributeTypesContent(conditionGroup.getDeepValueCopy());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        checkCommitButtonVisability(false);
    }

    private void removeConditionGroupScopeContent()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        removeConditionHomeegramEventContent();
    }

    //GROUP EVENTS CONTENT

    public void setConditionGroupAttributeTypesContent(Group group)
    {
        // The value and check moment sections depend on the attribute choice, so they are cleared
        // before the attribute list is rebuilt.
        removeConditionGroupAttributeValues();
        removeConditionCheckMometnContent();

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);
        ArrayList<RelativeLayout> singleGroupConditionAttributes = new ArrayList<>();

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView sectionHeaderNameTextLayout = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        sectionHeaderNameTextLayout.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));

        // The header's plain tag is -105, while the rows below carry attribute IDs.
        headerLayout.setTag(-105);
        headerLayout.setTag(R.id.tag_trigger_group_attribute_type, 0);
        layout.addView(headerLayout);

        //Get Group Attributes
        ArrayList<Attribute> groupAttributes = HelperFunctionsForGroups.getInGroupAttributes(getContext(), group, false);

        for(Attribute attribute: groupAttributes)
        {
            // Only attributes that give at least one condition attribute become rows, so the list
            // can hold just the header.
            if(!HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attribute, getContext()).isEmpty())
            {
                RelativeLayout rL = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                if(attribute.getInstance() == 0)
                {
                    TextView helperTextView = (TextView) rL.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    helperTextView.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }
                else
                {
                    TextView helperTextView = (TextView) rL.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    helperTextView.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));
                }

                // The plain tag is the attribute ID, used for the lookup on click. The keyed tag
                // holds the attribute type.
                rL.setTag(attribute.getAttributeID());
                rL.setTag(R.id.tag_trigger_group_attribute_type, attribute.getAttributeType());
                rL.setOnClickListener(conditionGroupAttributeTypeListener);
                singleGroupConditionAttributes.add(rL);
            }
        }
        // The rows are added after the header, in the order getInGroupAttributes returned them.
        for(RelativeLayout singleCondition: singleGroupConditionAttributes)
        {
            layout.addView(singleCondition);
        }

        smoothScrollToBottom(layout);
        // This passes the chosen scope, but no value yet.
        setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getContext(), conditionGroup, null, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), -1.0f, -1));
    }

    public void onConditionGroupAttributeTypeLineClick(View v)
    {
        Attribute attribute = new Attribute();
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);
        ((TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        for(int i = 0; i < layout.getChildCount(); i++)
        {
            // Each row has its own try, so a failure on one row does not stop the others from
            // being recoloured.
            try
            {
                if(layout.getChildAt(i).getTag() == v.getTag())
                {
                    TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(helperTextView != null)
                    {
                        helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }

                    // On a null lookup, no type or ID is stored and no value rows are shown,
                    // though the row stays highlighted.
                    Attribute helpingAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) v.getTag());
                    if(helpingAttribute != null) {
                        attribute = helpingAttribute.getDeepValueCopy();
                        // Type and ID are both stored before the value section is built from the
                        // same attribute.
                        homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setAttributeType(attribute.getAttributeType());
                        homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setAttributeID(attribute.getAttributeID());
                        setConditionGroupAttributesValueContent(helpingAttribute);
                    }
                }
                else
                {
                    TextView helperTextView = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(helperTextView != null)
                    {
                        helperTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            }
            catch (Exception e)
            {
                Log.d("homeegram_condition_log", e.toString());
            }

        }

        try
        {
            // This runs whether or not a row matched. After a match it writes the same type again.
            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setAttributeType(attribute.getAttributeType());
        }
        catch (Exception e)
        {
            Log.d("homeegram_condition_log", e.toString());
        }

        checkCommitButtonVisability(false);
    }

    public void removeConditionGroupAttributeTypes()
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);

        if(layout.getChildCount() > 0)
        {
            layout.removeAllViews();
        }
    }

}
