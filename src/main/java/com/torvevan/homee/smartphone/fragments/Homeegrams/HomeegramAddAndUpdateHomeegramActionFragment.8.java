package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.User;

import java.util.ArrayList;

/**
 * Rows are inflated with a null parent and then added to a LinearLayout, so the layout_*
 * attributes on each row's root are dropped and the row takes the container's default layout
 * params.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {
    private LayoutInflater inflater;
    private View rootView;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private Attribute attribute;

    /**
     * Rebuilds the presence mode section from scratch on every call: a header row followed by one
     * row per mode.
     */
    private void setActionPresenceSetContent()
    {
        // Set bottom action text
        setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_AN));

        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_presence_content_layout);

        ArrayList<View> mRelativeLayouts_TextAndCheckBox = new ArrayList<View>();
        RelativeLayout relativeLayout_TextAndCheckBox = null;

        // First remove all views
        if(linearLayout.getChildCount()>0)
        {
            linearLayout.removeAllViews();
        }

        relativeLayout_TextAndCheckBox  = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView textView = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        String editText = getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTEVENT);
        textView.setText(editText);

        // The header gets a negative tag so it can never match a mode index of 0 or 1.
        relativeLayout_TextAndCheckBox.setTag(-137);
        linearLayout.addView(relativeLayout_TextAndCheckBox);

        // Two fixed modes: index 0 is "set present" and index 1 is "set absent"; the default
        // branch is not reached while modesCount is 2.
        int modesCount = 2;
        for(int i=0;i<modesCount;i++)
        {
            // Create mode line
            relativeLayout_TextAndCheckBox = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String textString = "";

            switch(i){
                case 0:
                    textString = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_SETPRESENT);
                    break;
                case 1:
                    textString = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_SETABSENT);
                    break;
                default:
                    textString = "Mode not known";
                    break;
            }

            TextView textView2 = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text);
            textView2.setText(textString);
            // The mode index is read back with an int cast in onActionPresenceLineClick.
            relativeLayout_TextAndCheckBox.setTag(i);
            relativeLayout_TextAndCheckBox.setOnClickListener(actionPresenceListener);

            mRelativeLayouts_TextAndCheckBox.add(relativeLayout_TextAndCheckBox);
        }

        // Rows are collected first and added after the header in list order.
        for(View inflatedView : mRelativeLayouts_TextAndCheckBox)
        {
            linearLayout.addView(inflatedView);
        }

        smoothScrollToBottom(linearLayout);

    }
    private OnClickListener actionPresenceListener = new OnClickListener ()
    {
        @Override
        public void onClick(View view) {
            onActionPresenceLineClick(view);
        }

    };
    private  void onActionPresenceLineClick(View view)
    {
        // The user list belongs to the previous mode choice, so it is cleared before the new
        // choice is recorded.
        removeUserSelectionContent();

        // Initialize a new action object for saving the selection
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

        TextView text = view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        // Highlights the clicked row; the loop below resets the rest.
        text.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_presence_content_layout);

        int line_mode_clicked = (int) view.getTag();

        // Resets every other row to black so only the clicked row stays highlighted; rows without
        // the name text view, such as headers, are skipped by the null check.
        for(int i=0;i<linearLayout.getChildCount();i++)
        {
            try {
                // The fallback row in the user list has no tag, so unboxing its null tag throws;
                // the catch logs this and the loop carries on with the next row.
                int view_child_tag = (int) linearLayout.getChildAt(i).getTag();

                if (view_child_tag != -135) {
                    if (line_mode_clicked != view_child_tag) {
                        TextView textViewInactive = linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                        if (textViewInactive != null) {
                            textViewInactive.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                }
            }catch (Exception e)
            {
                Log.d("homeegram_action_log",e.toString());
            }

        }

        HomeegramUserPresenceElement homeegramUserPresenceElement = new HomeegramUserPresenceElement();
        homeegramUserPresenceElement.setTrigger(true);

        // Only the two mode rows (tags 0 and 1) fill in the presence element; any other tag leaves
        // the new action object without one and no user list is built.
        if (line_mode_clicked == 0 || line_mode_clicked == 1)
        {
            if(line_mode_clicked==0)
            {
                homeegramUserPresenceElement.setActionValue(1);
                setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_AN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETABSENT));
            }
            else if(line_mode_clicked==1)
            {
                homeegramUserPresenceElement.setActionValue(0);
                setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_AN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETPRESENT));
            }

            homeegramActionVirtualFinalObject.setHomeegramUserPresenceElement(homeegramUserPresenceElement);
            setUserSelectionContent();
        }
    }
    /**
     * Lookup or removal errors are logged and not rethrown, so clearing this section never stops
     * the caller.
     */
    private void removeActionPresenceContent()
    {
        try {
            LinearLayout linearLayout_ModeContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_presence_content_layout);

            if (linearLayout_ModeContent.getChildCount() > 0) {
                linearLayout_ModeContent.removeAllViews();
            }
        }catch (Exception e)
        {
            Log.d("homeegram_action_log",e.toString());
        }
    }

    /**
     * Rebuilds the user list each time a mode is picked, so it reflects the current users and
     * their presence settings.
     */
    private void setUserSelectionContent()
    {
        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_user_selection_content_layout);

        ArrayList<View> mRelativeLayouts_TextAndCheckBox = new ArrayList<View>();
        RelativeLayout relativeLayout_TextAndCheckBox = null;

        // First remove all views
        if(linearLayout.getChildCount()>0)
        {
            linearLayout.removeAllViews();
        }

        relativeLayout_TextAndCheckBox  = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView textView = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        String editText = getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTUSER);
        textView.setText(editText);

        relativeLayout_TextAndCheckBox.setTag(-137);
        linearLayout.addView(relativeLayout_TextAndCheckBox);

        ArrayList<User> users = APILocalData.getAPILocalDataReference(getContext()).getUsers();

        // filter out users that have presence detection disabled
        ArrayList<User> users_withPresenceDetection = new ArrayList<User>();

        // Null entries are skipped, and a user is listed only if presence detection is both
        // available and enabled.
        for(User user : users)
        {
            if(user != null) {
                if (user.isHasPresenceDetection()) {
                    if (user.isPresenceDetectionEnabled()) {
                        users_withPresenceDetection.add(user);
                    }
                }
            }
        }

        // When no user qualifies, one untagged row without a click listener explains this, so no
        // user can be picked and the delay step is never reached from here.
        if(users_withPresenceDetection.size()==0)
        {
            // Create box line
            relativeLayout_TextAndCheckBox = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String textString = getString(R.string.HOMEEGRAM_SELECTION_USER_FALLBACK);
            TextView textView_user = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text);
            textView_user.setText(textString);

            mRelativeLayouts_TextAndCheckBox.add(relativeLayout_TextAndCheckBox);
        }

        for(User user : users_withPresenceDetection)
        {
            // Create box line
            relativeLayout_TextAndCheckBox = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String textString = StringManager.getUserName(user,getContext());
            TextView textView_user = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text);
            textView_user.setText(textString);
            // The user ID is kept as the tag and read back with an int cast in
            // onUserSelectionLineClick.
            relativeLayout_TextAndCheckBox.setTag(user.getUserID());
            relativeLayout_TextAndCheckBox.setOnClickListener(userSelectionListener);

            mRelativeLayouts_TextAndCheckBox.add(relativeLayout_TextAndCheckBox);
        }

        for(View inflatedView : mRelativeLayouts_TextAndCheckBox)
        {
            linearLayout.addView(inflatedView);
        }

        smoothScrollToBottom(linearLayout);

    }
    private OnClickListener userSelectionListener = new OnClickListener ()
    {
        @Override
        public void onClick(View view) {
            onUserSelectionLineClick(view);
        }

    };
    private void onUserSelectionLineClick(View view)
    {
        TextView text = view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_user_selection_content_layout);

        int line_mode_clicked = (int) view.getTag();

        for(int i=0;i<linearLayout.getChildCount();i++)
        {
            try {
                int view_child_tag = (int) linearLayout.getChildAt(i).getTag();

                if (view_child_tag != -135) {
                    if (line_mode_clicked != view_child_tag) {
                        TextView textViewInactive = linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                        if (textViewInactive != null) {
                            textViewInactive.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                }
            }catch (Exception e)
            {
                Log.d("homeegram_action_log",e.toString());
            }

        }

        HomeegramUserPresenceElement homeegramUserPresenceElement = homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement();
        // The row tag is the user ID, set in setUserSelectionContent, so it is stored directly as
        // the action's user.
        homeegramUserPresenceElement.setActionUserID(line_mode_clicked);

        // Reads the value written in onActionPresenceLineClick; this click then stores the
        // opposite value and sets the matching text.
        int actionValue = homeegramUserPresenceElement.getActionValue();

        // The user is looked up again by ID so the bottom text shows the same name as the list
        // row.
        User user = APILocalData.getAPILocalDataReference(getContext()).getUser(line_mode_clicked);

        String userName = StringManager.getUserName(user,getContext());

        if(actionValue==0)
        {
            homeegramUserPresenceElement.setActionValue(1);
            setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETABSENT));
        }
        else if(actionValue==1)
        {
            homeegramUserPresenceElement.setActionValue(0);
            setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETPRESENT));
        }

        // Start rendering delay content
        setDelayContentLayout();
    }
    /**
     * Same pattern as removeActionPresenceContent: any error while clearing is logged and
     * swallowed.
     */
    private void removeUserSelectionContent()
    {
        try {
            LinearLayout linearLayout_ModeContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_user_selection_content_layout);

            if (linearLayout_ModeContent.getChildCount() > 0) {
                linearLayout_ModeContent.removeAllViews();
            }
        }catch (Exception e)
        {
            Log.d("homeegram_action_log",e.toString());
        }
    }
    /**
     * Lists only normal groups that contain at least one usable attribute, one row per group, each
     * opening its attribute list when clicked.
     */
    private void setActionGroupContent()
    {
        ArrayList<Group> groupCollectionToDisplayInList = HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getContext()).getGroups());

        // With no normal groups, this method returns without clearing the layout, so any earlier
        // group rows stay as they were.
        if(groupCollectionToDisplayInList!=null && groupCollectionToDisplayInList.size()>0) {
            // Adding groups
            LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_content_layout);

            // First remove all views
            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }

            RelativeLayout relativeLayout_TextAndCheckBox = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView textView = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            String editText = this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTGROUP);
            textView.setText(editText);

            relativeLayout_TextAndCheckBox.setTag(0);
            linearLayout.addView(relativeLayout_TextAndCheckBox);

            if (groupCollectionToDisplayInList.size() != 0) {
                for (Group group : groupCollectionToDisplayInList) {
                    // check if there are also attributes in the group that are supported by homeegram
                    ArrayList<Attribute> inGroupAttributes = HelperFunctionsForGroups.getInGroupAttributes(getContext(), group, true);

                    // We only want to display groups that have attributes that are usable
                    if(inGroupAttributes.size()>0) {

                        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                        ImageView groupIcon = relativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                        TextView groupName = relativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

                        HelperFunctionsForHomeegrams.setMonochronGroupIconAndTextForHomeegrams(groupIcon, groupName, group, getContext());

                        // The plain tag holds the group ID that the click handler casts back to
                        // int; the keyed tag stores the same ID under its own key.
                        relativeLayout.setTag(group.getGroupID());
                        relativeLayout.setTag(R.id.tag_trigger_group_id, group.getGroupID());

                        linearLayout.addView(relativeLayout);
                        relativeLayout.setOnClickListener(actionGroupsListener);
                    }
                }
                smoothScrollToBottom(linearLayout);
            }
        }
    }
    private OnClickListener actionGroupsListener = new OnClickListener ()
    {
        @Override
        public void onClick(View view) {
            onActionGroupLineClick(view);
        }

    };
    private void onActionGroupLineClick(View view)
    {
        // A new group invalidates the attribute and mode choices made for the previous one, so
        // both sections are cleared first.
        removeActionGroupAttributeTypeContent();

        TextView group_click = view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        group_click.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_content_layout);

        for(int i=0;i<linearLayout.getChildCount();i++)
        {
            ImageView views_icon = linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // Every row except the clicked one goes back to black text and a monochrome icon; the
            // clicked row's icon turns pink.
            if(linearLayout.getChildAt(i).getTag()!=view.getTag())
            {

                TextView textViewInactive = linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(textViewInactive!=null) {
                    textViewInactive.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }

                // Only rows that have an icon view are looked up as groups, so the header's tag is
                // never used as a group ID here.
                if(views_icon!=null)
                {
                    int id = (int) linearLayout.getChildAt(i).getTag();
                    Group groupPre = APILocalData.getAPILocalDataReference(getContext()).getGroup(id);
                    HelperFunctionsForGroups.setGroupMonochromeIconForHomeegrams(views_icon, groupPre, getContext());
                }
            }
            else
            {
                if(views_icon!=null) {
                    int id2 = (int) view.getTag();
                    Group groupTarget = APILocalData.getAPILocalDataReference(getActivity()).getGroup(id2);
                    HelperFunctionsForGroups.setPinkGroupIconForHomeegrams(views_icon, groupTarget, getContext());
                }
            }
        }

        int idGroup = (int) view.getTag();

        Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(idGroup);

        // This needs homeegramActionVirtualFinalObject to be set already; only the presence flow
        // creates it in this class, so a group click before that gets no object from this class.
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setGroupID(group.getGroupID());

        // Refreshes the action text now that only the group is chosen; the remaining arguments are
        // passed empty.
        HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(),rootView,homeegramActionVirtualFinalObject.getHomeegramActionGroup(),null, 0,null,"");

        setActionGroupAttributesContent(group);
    }
    /**
     * Clearing the group list also clears the attribute list and, through that, the mode list,
     * since both depend on the chosen group.
     */
    private void removeActionGroupContent()
    {
        LinearLayout linearLayout_GroupContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_content_layout);

        if (linearLayout_GroupContent.getChildCount() > 0) {
            linearLayout_GroupContent.removeAllViews();
        }

        removeActionGroupAttributeTypeContent();
    }
    /**
     * Shows the usable attributes of the chosen group, one row per attribute, each tagged with its
     * attribute ID.
     */
    private void setActionGroupAttributesContent(Group group)
    {
        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_content_layout);

        ArrayList<View> mRelativeLayouts_TextAndCheckBox = new ArrayList<View>();
        RelativeLayout relativeLayout_TextAndCheckBox = null;

        // First remove all views
        if(linearLayout.getChildCount()>0)
        {
            linearLayout.removeAllViews();
        }

        relativeLayout_TextAndCheckBox  = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView textView = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        String editText = getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE);
        textView.setText(editText);

        // The header's negative tag keeps it apart from the attribute ID tags of the rows below.
        relativeLayout_TextAndCheckBox.setTag(-111);
        linearLayout.addView(relativeLayout_TextAndCheckBox);

        // Uses the same filter flag as setActionGroupContent, so a group that got a row there has
        // at least one attribute row here.
        ArrayList<Attribute> inGroupltArrayList = HelperFunctionsForGroups.getInGroupAttributes(getContext(),group,true);

        for(Attribute attribute : inGroupltArrayList)
        {
            // Create box line
            relativeLayout_TextAndCheckBox = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String textString = HelperFunctionsForAttributes.getAttributeName(attribute,getContext());
            TextView text = relativeLayout_TextAndCheckBox.findViewById(R.id.list_row_trigger_condition_action_name_text);
            text.setText(textString);

            // The attribute ID is kept as the tag and read back with an int cast when the row is
            // clicked.
            relativeLayout_TextAndCheckBox.setTag(attribute.getAttributeID());
            relativeLayout_TextAndCheckBox.setOnClickListener(actionGroupAttributeTypeListener);

            mRelativeLayouts_TextAndCheckBox.add(relativeLayout_TextAndCheckBox);
        }

        for(View inflatedView : mRelativeLayouts_TextAndCheckBox)
        {
            linearLayout.addView(inflatedView);
        }

        smoothScrollToBottom(linearLayout);

    }
    private OnClickListener actionGroupAttributeTypeListener = new OnClickListener ()
    {
        @Override
        public void onClick(View view) {
            onActionGroupAttributeTypeLineClick(view);
        }

    };
    private void onActionGroupAttributeTypeLineClick(View view)
    {
        // First remove all mode content from attribute
        removeActionGroupChooseModeContent();

        TextView attribute_click = view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        attribute_click.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_content_layout);

        for(int i=0;i<linearLayout.getChildCount();i++)
        {

            if(linearLayout.getChildAt(i).getTag()!=view.getTag())
            {
                TextView textViewInactive = linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if(textViewInactive!=null) {
                    textViewInactive.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        int idAttribute = (int) view.getTag();

        // Kept in a field rather than a local, so the chosen attribute outlives this click.
        attribute = APILocalData.getAPILocalDataReference(getActivity()).getAttribute(idAttribute);

        // The type and ID are taken from the attribute found by the tagged ID, not from the row
        // text.
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setAttributeType(attribute.getAttributeType());
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setAttributeID(attribute.getAttributeID());

        HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(),rootView,homeegramActionVirtualFinalObject.getHomeegramActionGroup(),null, 0,null,"");

        setActionGroupChooseModeContent();
    }
    /**
     * Removing the attributes also removes the mode content, because modes depend on the chosen
     * attribute.
     */
    private void removeActionGroupAttributeTypeContent()
    {
        LinearLayout linearLayout_AttributeContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_content_layout);

        if (linearLayout_AttributeContent.getChildCount() > 0) {
            linearLayout_AttributeContent.removeAllViews();
        }

        removeActionGroupChooseModeContent();
    }
}
