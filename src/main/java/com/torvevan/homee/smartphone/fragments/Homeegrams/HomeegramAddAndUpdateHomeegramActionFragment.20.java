package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This fragment builds the action choices as inflated rows inside fixed LinearLayouts. Each
 * section is rebuilt from scratch and the sections below it are cleared when a choice above
 * changes.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private Attribute attribute;
    /**
     * These are the users ticked as notification receivers. The list is emptied whenever the
     * receiver or kind section changes.
     */
    private ArrayList<User> clickedUsers;
    private Homeegram homeegram;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private LayoutInflater inflater;
    private View rootView;

    private View.OnClickListener actionNotificationToWhomListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionNotificationToWhomLineClick(view);
        }
    };

    private View.OnClickListener actionNotificationUsersListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionNotificationUsersLineClick(view);
        }
    };

    private View.OnClickListener actionHomeeModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionHomeeModeLineClick(view);
        }
    };

    private void removeActionDelaySecondsLayout(){
        LinearLayout homeegramActionDelaySeconds = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_seconds_layout);
        // This clears the layout only when it has children.
        if(homeegramActionDelaySeconds.getChildCount()>0) homeegramActionDelaySeconds.removeAllViews();
    }

    private void onActionHomeeModeLineClick(View view) {
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout homeegramAcionHomeeModes = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeemode_content_layout);


        Node homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
        Attribute homeeSetAttribute = Functions.getSpecialAttribute(homeeNode, 205);

        for(int i=0;i<homeegramAcionHomeeModes.getChildCount();i++) {
            try {
                // The header row carries only a keyed tag, so its plain getTag() is null. Unboxing
                // null throws here, and the catch below skips that row, so the loop goes on with
                // the mode rows.
                int ID = (int) homeegramAcionHomeeModes.getChildAt(i).getTag();
                if ((int) view.getTag() != ID) {
                    TextView tempTextView = (TextView) homeegramAcionHomeeModes.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (tempTextView != null) {
                        tempTextView.setTextColor(getContext().getResources().getColor(R.color.black));
                    }
                }
                // This runs once per child row, not once per click. The command comes from the
                // attribute the object held before this click, because the new attribute is
                // assigned only further down.
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), homeeNode, homeeSetAttribute, (int) view.getTag(), "", null,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

            } catch (Exception e) {
                Log.d("homeegram_action_log", e.toString());
            }
        }

        try {
            HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();
            homeegramActionAttribute.setHomeegramID(homeegram.getHomeegramID());
            homeegramActionAttribute.setAttributeID(homeeSetAttribute.getAttributeID());
            // Command 1 with the chosen mode index as value. If the homee node or the attribute is
            // missing, the exception is printed, the previous attribute stays on the object, and
            // the delay section is still rebuilt.
            homeegramActionAttribute.setCommand(1);
            homeegramActionAttribute.setNodeID(homeeNode.getNodeID());
            homeegramActionAttribute.setValue((int) view.getTag());
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(homeegramActionAttribute);
        } catch (Exception e){
            e.printStackTrace();
        }

        setDelayContentLayout();
    }

    private void setActionHomeModeSetContent(){
        // Stale delay rows from an earlier selection are cleared first, so that only the new mode
        // list sits above any delay chosen next.
        removeActionDelayContent();
        removeActionDelaySecondsLayout();
        Node homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

        LinearLayout homeegramActionModeContents = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeemode_content_layout);
        if(homeegramActionModeContents.getChildCount()>0) homeegramActionModeContents.removeAllViews();

        RelativeLayout headerRow = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)headerRow.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTMODE));
        // The header gets a keyed tag, not a plain one. The plain-tag reads in the mode click
        // handler rely on this and skip the header by catching the null unboxing.
        headerRow.setTag(R.id.tag_trigger_node_id, 0);
        homeegramActionModeContents.addView(headerRow);

        // The header is added even without a homee node, but mode rows only when the node exists.
        if(homeeNode!=null) {
            for (int i = 0; i<4; i++) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                String attributeText = "";
                switch (i){
                    case 0:
                        attributeText = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_0_DESCRIPTION);
                        break;
                    case 1:
                        attributeText = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_1_DESCRIPTION);
                        break;
                    case 2:
                        attributeText = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_2_DESCRIPTION);
                        break;
                    case 3:
                        attributeText = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_ACTION_VALUE_3_DESCRIPTION);
                        break;
                    default:
                        // The loop bound keeps i in 0..3, so this branch is never taken.
                        attributeText = "Mode not known";
                        break;
                }
                ((TextView) layout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(attributeText);
                // The row index doubles as the mode value. The click handler reads it back as the
                // stored attribute value, so only 0 to 3 are ever produced here.
                layout.setTag(i);
                homeegramActionModeContents.addView(layout);
                layout.setOnClickListener(actionHomeeModeListener);
            }
            smoothScrollToBottom(homeegramActionModeContents);
        }
    }

    /**
     * Errors are printed and not rethrown, so callers go on even if the layout lookup fails.
     */
    private void removeActionHomeeModeContent(){
        try {
            LinearLayout homeegramActionModeContents = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeemode_content_layout);
            if (homeegramActionModeContents.getChildCount() > 0)
                homeegramActionModeContents.removeAllViews();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onActionNotificationToWhomLineClick(View view) {
        // Changing the receiver mode throws away the user picks and the text section below before
        // either is rebuilt.
        removeActionNotificationUsersContent();
        removeActionNotificationNotificationTextContent();

        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout homeegramActionToWhomCertainPersonContents = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_to_whom_content_layout);

        for(int i=0;i<homeegramActionToWhomCertainPersonContents.getChildCount();i++) {
            // Tags are compared by reference here. This works only because setTag(int) boxes
            // through Integer.valueOf, and 10, 11 and -108 all fall in the cached range -128..127,
            // so equal values share one object. A tag outside that range would leave the clicked
            // row's own colour reset as well.
            if (homeegramActionToWhomCertainPersonContents.getChildAt(i).getTag() != view.getTag()) {
                TextView tempTextView = (TextView) homeegramActionToWhomCertainPersonContents.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (tempTextView != null) {
                    tempTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // The style must already be set on the notification. The kind handler sets it before it
        // builds these rows.
        int styleMethode = homeegramActionVirtualFinalObject.getHomeegramActionNotification().getStyle();

        switch ((int)  view.getTag()) {
            case 10:
                setActionNotificationNotificationTextSetContent(styleMethode);
                // Sending to all discards any per-user picks. The bottom text is then built from
                // the full user list with the "all" flag set.
                clickedUsers.clear();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), APILocalData.getAPILocalDataReference(getContext()).getUsers(), null, null, true, true));
                break;
            case 11:
                clickedUsers.clear();
                setActionNotificationUsersSetContent();
                // For selected receivers the text starts from an empty list until users are
                // ticked.
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), new ArrayList<>(), null, null, false, true));
                break;
            default:
                break;
        }
        // The commit button is re-evaluated with false after every receiver change.
        checkCommitButtonVisability(false);
    }

    private void setActionNotificationToWhomSetContent(){
        LinearLayout homeegramActionToWhomCertainPersonContents = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_to_whom_content_layout);
        if(homeegramActionToWhomCertainPersonContents.getChildCount()>0) homeegramActionToWhomCertainPersonContents.removeAllViews();

        RelativeLayout headerRow = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)headerRow.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTRECEIVER));
        // This tag only marks the header. No listener is attached, so the switch in the click
        // handler sees only 10 and 11.
        headerRow.setTag(-108);
        homeegramActionToWhomCertainPersonContents.addView(headerRow);

        RelativeLayout layoutSendToAll = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) layoutSendToAll.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_REVEIVERALL));
        // 10 means all users and 11 means selected users. The click handler switches on exactly
        // these two values.
        layoutSendToAll.setTag(10);
        homeegramActionToWhomCertainPersonContents.addView(layoutSendToAll);
        layoutSendToAll.setOnClickListener(actionNotificationToWhomListener);

        RelativeLayout layoutSendToCertainPerson = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) layoutSendToCertainPerson.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_REVEIVERSELECTED));
        layoutSendToCertainPerson.setTag(11);
        homeegramActionToWhomCertainPersonContents.addView(layoutSendToCertainPerson);
        layoutSendToCertainPerson.setOnClickListener(actionNotificationToWhomListener);

        smoothScrollToBottom(homeegramActionToWhomCertainPersonContents);
    }

    private void removeActionNotificationToWhomContent(){
        try {
            LinearLayout homeegramActionToWhomCertainPersonContents = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_to_whom_content_layout);
            if (homeegramActionToWhomCertainPersonContents.getChildCount() > 0)
                homeegramActionToWhomCertainPersonContents.removeAllViews();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onActionNotificationUsersLineClick(View view) {
        User clickedUser = (User) view.getTag();
        CheckBox tempCheckBox = (CheckBox)view.findViewById(R.id.list_row_text_and_check_box_check_box);

        if (tempCheckBox.isChecked()){
            tempCheckBox.setChecked(false);
            ((TextView)view.findViewById(R.id.list_row_text_and_check_box_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            Iterator<User> iterator = clickedUsers.iterator();
            while(iterator.hasNext()){
                User tempUser = iterator.next();
                if(tempUser.getUserID() == clickedUser.getUserID()) {
                    // Removing from the list while its iterator is open works only because the
                    // loop breaks straight after. Another next() would throw
                    // ConcurrentModificationException. Users are matched by ID, not by object
                    // identity.
                    clickedUsers.remove(tempUser);
                    if(clickedUsers.isEmpty()){
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getActivity().getString(R.string.HOMEEGRAM_SELECTION_NOTIFICATION), null, false, true));
                    } else {
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getActivity().getString(R.string.HOMEEGRAM_SELECTION_NOTIFICATION), null, false, true));
                    }
                    break;
                }
            }
        } else {
            tempCheckBox.setChecked(true);
            ((TextView) view.findViewById(R.id.list_row_text_and_check_box_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
            clickedUsers.add(clickedUser);
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getActivity().getString(R.string.HOMEEGRAM_SELECTION_NOTIFICATION), null, false, true));
        }

        // Any selection shows the text section again with the current style. Deselecting the last
        // user removes both the kind and text sections.
        if(clickedUsers.size()>0) setActionNotificationNotificationTextSetContent(homeegramActionVirtualFinalObject.getHomeegramActionNotification().getStyle());
        else {
            removeActionNotificationKindContent();
            removeActionNotificationNotificationTextContent();
        }

        // The commit button is re-evaluated with false after every tick or untick.
        checkCommitButtonVisability(false);
    }

    private void setActionNotificationUsersSetContent(){
        LinearLayout homeegramNotificationUsersContent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_users_content_layout);
        if(homeegramNotificationUsersContent.getChildCount()>0) homeegramNotificationUsersContent.removeAllViews();

        RelativeLayout headerRow = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView)headerRow.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTUSER));
        User userForSecurityGroup = new User();
        userForSecurityGroup.setUserID(-1);
        // A placeholder user with ID -1 keeps every child tag a User. The header has no listener,
        // so it never reaches the cast in the click handler.
        headerRow.setTag(userForSecurityGroup);
        homeegramNotificationUsersContent.addView(headerRow);

        for (User tempUser : APILocalData.getAPILocalDataReference(getContext()).getUsers()) {
            // only users with role 2, 3 or 4 can be selected as receivers
            if(tempUser.getRole()==2 || tempUser.getRole()==3 || tempUser.getRole()==4){
                RelativeLayout tempRow = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout, null);
                String finalUserName = "";
                // With style 1 every listed user can be picked. Other styles allow only users with
                // a verified email.
                if(homeegramActionVirtualFinalObject.getHomeegramActionNotification().getStyle() == 1){
                    finalUserName = StringManager.getUserName(tempUser, getContext());
                    tempRow.setClickable(true);
                    tempRow.findViewById(R.id.list_row_text_and_check_box_check_box).setVisibility(View.VISIBLE);
                    tempRow.setOnClickListener(actionNotificationUsersListener);
                } else {
                    if(tempUser.isEmailVerified()){
                        finalUserName = StringManager.getUserName(tempUser, getContext());
                        tempRow.setClickable(true);
                        tempRow.findViewById(R.id.list_row_text_and_check_box_check_box).setVisibility(View.VISIBLE);
                        tempRow.setOnClickListener(actionNotificationUsersListener);
                    } else {
                        // Unverified users stay visible but get no listener and no checkbox, so
                        // they can never enter clickedUsers.
                        finalUserName = StringManager.getUserName(tempUser, getContext()) + " (" + getString(R.string.GENERAL_UNVERIFIED) + ") ";
                        tempRow.setClickable(false);
                        tempRow.findViewById(R.id.list_row_text_and_check_box_check_box).setVisibility(View.GONE);
                    }
                }
                ((TextView) tempRow.findViewById(R.id.list_row_text_and_check_box_name_text)).setText(finalUserName);
                // The checkbox must not take the touch itself. The row listener toggles it, and
                // the selection list is kept in step only through that path.
                tempRow.findViewById(R.id.list_row_text_and_check_box_check_box).setClickable(false);

                tempRow.setTag(tempUser);
                homeegramNotificationUsersContent.addView(tempRow);
            }
        }
        smoothScrollToBottom(homeegramNotificationUsersContent);
    }

    private void removeActionNotificationUsersContent(){
        // The selection is tied to the rows shown, so clearing the rows clears the list too.
        clickedUsers.clear();
        try {
            LinearLayout homeegramNotificationUsersContent = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_users_content_layout);
            if (homeegramNotificationUsersContent.getChildCount() > 0)
                homeegramNotificationUsersContent.removeAllViews();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onActionNotificationKindLineClick(View view) {

        // Picking a kind replaces the whole action object, which drops any attribute or
        // notification chosen before. Every later section reads its style from this new object.
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        HomeegramActionNotification homeegramActionNotification = new HomeegramActionNotification();
        removeNotificationPriorityContent();
        removeActionNotificationDelayContent();
        removeActionNotificationNotificationTextContent();
        // This also empties clickedUsers, so the bottom text below is always built from an empty
        // selection.
        removeActionNotificationUsersContent();

        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout homeegramActionNotificationContents = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_kind_content_layout);

        for(int i=0;i<homeegramActionNotificationContents.getChildCount();i++) {
            // This is a reference comparison of boxed tags, as in the receiver list. It holds for
            // the small kind values 1 to 3 but would fail for tags outside -128..127.
            if (homeegramActionNotificationContents.getChildAt(i).getTag() != view.getTag()) {
                TextView tempTextView = (TextView) homeegramActionNotificationContents.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (tempTextView != null) {
                    tempTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        switch ((int) view.getTag()) {
            case 1:
                homeegramActionNotification.setStyle(1);
                homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);
                setActionNotificationToWhomSetContent();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getResources().getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH), null, false, true));
                break;
            case 2:
                homeegramActionNotification.setStyle(2);
                homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);
                setActionNotificationToWhomSetContent();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getResources().getString(R.string.HOMEEGRAMS_LOGIC_PUSHNOTIFICATION), null, false, true));
                break;
            case 3:
                homeegramActionNotification.setStyle(3);
                homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);
                setActionNotificationToWhomSetContent();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getResources().getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION), null, false, true));
                break;
            default:
                break;
        }
        checkCommitButtonVisability(false);
    }
}
