package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * Rows are inflated with a null parent throughout, so the root's layout_ attributes from the row
 * XML are not applied. This suppresses the lint warning that comes with that.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private View rootView;
    private LayoutInflater inflater;
    /**
     * Replaced with a new object on every presence choice. The user-selection click reads the
     * presence element from it, so it must be set before any user row can be clicked.
     */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private HelperFunctionsForHomeegramText textBottom;

    private void setConditionHomeeModeSetContent() {

        // Building this section first clears the time, homeegram and check-moment sections, so no
        // choice from another condition type stays on screen.
        removeConditionTimeContent();
        removeConditionHomeegramContent();
        removeConditionCheckMometnContent();

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTECONDITION));
        // Negative sentinel tag that cannot clash with the option indices 0–7, so the header stays
        // distinguishable when rows are compared by tag.
        listRowLayoutHeader.setTag(-116);
        contentLayout.addView(listRowLayoutHeader);

        // Rows 0–3 use the "value N" strings and rows 4–7 the "not N" strings, in the same order.
        // The loop index becomes the row tag that onConditionHomeeModeLineClick receives. The
        // default branch is reached only if the loop bound grows past the cases, so change both
        // together.
        for (int i = 0; i < 8; i++) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String name = "";
            switch (i) {
                case 0:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_0_DESCRIPTION);
                    break;
                case 1:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_1_DESCRIPTION);
                    break;
                case 2:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_2_DESCRIPTION);
                    break;
                case 3:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_3_DESCRIPTION);
                    break;
                case 4:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_0_DESCRIPTION);
                    break;
                case 5:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_1_DESCRIPTION);
                    break;
                case 6:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_2_DESCRIPTION);
                    break;
                case 7:
                    name = getContext().getString(R.string.ATTRIBUTE_HOMEEMODE_CONDITION_VALUE_NOT_3_DESCRIPTION);
                    break;
                default:
                    name = "Mode not known";
                    break;
            }

            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(conditionHomeeModeListener);
            childList.add(listRowLayout);
        }

        // Option rows are collected first and appended after the header, so the header always
        // stays the first child.
        for (View view : childList){
            contentLayout.addView(view);
        }
    }

    /**
     * Created with the fragment. Each option row shares this one listener and tells itself apart
     * by its tag.
     */
    private View.OnClickListener conditionHomeeModeListener = v -> {
        onConditionHomeeModeLineClick(v);
    };

    private void removeConditionHomeeModeContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
        // Guarded so that an already empty section is left untouched.
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }
    }

    public void onConditionEnergyManagementLineClick(View currentView) {
        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_energy_management_content_layout);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try {
                int lineValue = (int) contentLayout.getChildAt(i).getTag();
                // Every row other than the clicked one is reset to black. Rows without the name
                // text view, such as the header, return null from findViewById and are left alone.
                // A row whose tag is not an Integer throws and is only logged.
                if ((int) currentView.getTag() != lineValue) {
                    TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(titleTextView2 != null){
                        titleTextView2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }
        // The commit button stays hidden until an attribute is chosen in the section built below.
        checkCommitButtonVisability(false);

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());

        // The clicked row's tag is the lookup key for a special attribute on the homee node. If
        // nothing matches, null comes back and the attribute section is left unchanged.
        Attribute attribute = Functions.getSpecialAttribute(apiLocalData.getHomeeNode(), (int) currentView.getTag());

        if(attribute != null){
            setConditionAttributesSetContent(attribute);
        }
    }

    private void removeConditionEnergyManagementContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_energy_management_content_layout);
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }
    }

    private void setConditionPresenceSetContent() {

        // Sets a partial sentence as a prompt. It is replaced once a presence option is picked.
        this.setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_A) );

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTEVENT));
        listRowLayoutHeader.setTag(-136);
        contentLayout.addView(listRowLayoutHeader);

        // Index meaning for the click handler: 0 everybody absent, 1 somebody present, 2 a
        // specific user present, 3 a specific user absent.
        for (int i = 0; i < 4; i++) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String name = "";
            switch (i) {
                case 0:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_ABSENT_EVERYBODY);
                    break;
                case 1:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_PRESENT_SOMEBODY);
                    break;
                case 2:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_PRESENT_SPECIFIC);
                    break;
                case 3:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_USER_ABSENT_SPECIFIC);
                    break;
                default:
                    name = "Mode not known";
                    break;
            }

            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(triggerPresenceListener);
            childList.add(listRowLayout);
        }

        for (View view : childList){
            contentLayout.addView(view);
        }

        smoothScrollToBottom(contentLayout);
    }

    private View.OnClickListener triggerPresenceListener = v -> {
        onConditionPresenceLineClick(v);
    };

    private void onConditionPresenceLineClick(View currentView) {

        // Clears any user list from an earlier specific-user choice so that a stale list cannot
        // write into the new object. It also resets the bottom text, which is overwritten below.
        removeUserSelectionContent();

        // A fresh object per click drops the user ID chosen for a previous presence option.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();

        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);
        int selectedValue = (int) currentView.getTag();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try{
                int tagValue = (int) contentLayout.getChildAt(i).getTag();
                // The header row carries -136 so that every child has an integer tag and the
                // header is never recoloured as an option.
                if(tagValue != -136){
                    if (selectedValue != tagValue) {
                        TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                        if(titleTextView2 != null){
                            titleTextView2.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        HomeegramUserPresenceElement homeegramUserPresenceElement = new HomeegramUserPresenceElement();
        // Marks the element as a condition. These settings are the same for all four presence
        // choices.
        homeegramUserPresenceElement.setCondition(true);
        homeegramUserPresenceElement.setCheckMoment(1);

        // Choices 0 and 1 apply to everybody or somebody. User ID 0 is stored, the condition is
        // complete, and the commit button is shown at once.
        if(selectedValue == 0 || selectedValue == 1){

            if (selectedValue == 0) {
                homeegramUserPresenceElement.setConditionUserID(0);
                homeegramUserPresenceElement.setConditionValue(0);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_EVERYBODY) );
            } else {
                homeegramUserPresenceElement.setConditionUserID(0);
                homeegramUserPresenceElement.setConditionValue(1);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SOMEBODY) );
            }

            homeegramConditionVirtualFinalObject.setHomeegramUserPresenceElement(homeegramUserPresenceElement);

            checkCommitButtonVisability(true);
            setCheckMomentContent();

        } else {
            checkCommitButtonVisability(false);
            if (selectedValue == 2) {
                homeegramUserPresenceElement.setConditionValue(1);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_A) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SPECIFIC) );
            } else {
                homeegramUserPresenceElement.setConditionValue(0);
                setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_A) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_SPECIFIC) );
            }
            homeegramUserPresenceElement.setConditionUserID(0);
            homeegramConditionVirtualFinalObject.setHomeegramUserPresenceElement(homeegramUserPresenceElement);
            setUserSelectionContent();
        }
    }

    private void removeConditionPresenceContent() {
        // Resets the bottom text before the section is removed.
        this.textBottom.setAttributeAttributeString();
        try{
            LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_trigger_trigger_user_content_layout);
            if(contentLayout.getChildCount() > 0){
                contentLayout.removeAllViews();
            }
        } catch (Exception e){
            Log.d("homeegram_condition_log", e.toString());
        }
    }

    private void setUserSelectionContent() {

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTUSER));
        // Uses the same sentinel -136 as the presence header, and the click handler skips it the
        // same way.
        listRowLayoutHeader.setTag(-136);
        contentLayout.addView(listRowLayoutHeader);

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<User> myExistingUsers = apiLocalData.getUsers();

        ArrayList<User> myUsersWithPresenceCapable = new ArrayList<>();
        // Only users that both have presence detection and have it enabled are offered. Null
        // entries in the local user list are skipped.
        for (User user : myExistingUsers) {
            if(user != null){
                if (user.isHasPresenceDetection() && user.isPresenceDetectionEnabled()) {
                    myUsersWithPresenceCapable.add(user);
                }
            }
        }

        // With no qualifying user, one untagged row with no click listener is shown. The condition
        // cannot be completed from it.
        if(myUsersWithPresenceCapable.size() == 0){
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String name = getString(R.string.HOMEEGRAM_SELECTION_USER_FALLBACK);
            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            childList.add(listRowLayout);
        }

        for (User user : myUsersWithPresenceCapable) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            String name = StringManager.getUserName(user, getContext());
            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            // The row tag is the user ID, which the click handler reads back as the selected user.
            listRowLayout.setTag(user.getUserID());
            listRowLayout.setOnClickListener(userSelectionListener);
            childList.add(listRowLayout);
        }

        for (View view : childList){
            contentLayout.addView(view);
        }

        smoothScrollToBottom(contentLayout);
    }

    private View.OnClickListener userSelectionListener = v -> {
        onUserSelectionLineClick(v);
    };

    private void onUserSelectionLineClick(View currentView) {
        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
        int selectedValue = (int) currentView.getTag();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try{
                // The fallback row shown when no user qualifies has no tag. Unboxing it throws,
                // and the catch skips that row instead of aborting the recolouring loop.
                int tagValue = (int) contentLayout.getChildAt(i).getTag();
                if(tagValue != -136){
                    if (selectedValue != tagValue) {
                        TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                        if(titleTextView2 != null){
                            titleTextView2.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        // The user list is built after a presence choice of 2 or 3, and that choice has already
        // created this object and stored a presence element with its condition value.
        HomeegramUserPresenceElement homeegramUserPresenceElement = homeegramConditionVirtualFinalObject.getHomeegramUserPresenceElement();
        homeegramUserPresenceElement.setConditionUserID((int) selectedValue);
        checkCommitButtonVisability(true);

        // The present/absent value stored by the earlier presence choice decides both the trigger
        // value and the wording. 1 means present; anything else is treated as absent.
        int presenceState = homeegramUserPresenceElement.getConditionValue();
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        String userName = StringManager.getUserName(apiLocalData.getUser((int) selectedValue), getContext());

        // Example: after choice 2 (condition value 1), clicking a user stores trigger value 1 and
        // builds the text "only when <name> <present text>".
        if (presenceState == 1) {
            homeegramUserPresenceElement.setTriggerValue(1);
            setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_PRESENT_SPECIFIC) );
        } else {
            homeegramUserPresenceElement.setTriggerValue(0);
            setBottomText(getString(R.string.HOMEEGRAMS_LOGIC_ONLY) + " " + getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_ABSENT_SPECIFIC) );
        }

        // The check-moment section is offered once the condition is complete, as in the
        // everybody/somebody branch.
        setCheckMomentContent();
    }

    private void removeUserSelectionContent() {
        this.textBottom.setAttributeAttributeString();
        try{
            LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
            if(contentLayout.getChildCount() > 0){
                contentLayout.removeAllViews();
            }
        } catch (Exception e){
            Log.d("homeegram_condition_log", e.toString());
        }
    }

    public void onConditionWeatherLineClick(View currentView) {

        // Clears any attribute list from a previously chosen day before a new one is built for
        // this day.
        removeConditionAttributesContent();

        TextView titleTextView = currentView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        titleTextView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_content_layout);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            try {
                int lineValue = (int) contentLayout.getChildAt(i).getTag();
                // The header tag -121 never equals a day index 0–3, so the header is visited too.
                // Its lack of the name text view keeps it from being recoloured.
                if ((int) currentView.getTag() != lineValue) {
                    TextView titleTextView2 = contentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if(titleTextView2 != null){
                        titleTextView2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e){
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        int selectedValue = (int) currentView.getTag();
        checkCommitButtonVisability(false);

        smoothScrollToBottom(contentLayout);
        // The day index 0–3 from the row tag selects which weather attribute types are offered.
        // The commit button stays hidden until one is chosen.
        setConditionWeatherAttributeTypesSetContent(selectedValue);
    }

    private void setConditionWeatherSetContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_content_layout);
        ArrayList<View> childList = new ArrayList<View>();
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }

        //Text header
        RelativeLayout listRowLayoutHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView = (TextView) listRowLayoutHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTWEATHERDAY));
        // Sentinel tag outside the day indices 0–3.
        listRowLayoutHeader.setTag(-121);
        contentLayout.addView(listRowLayoutHeader);

        for (int i = 0; i < 4; i++) {
            RelativeLayout listRowLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            String name = "";
            switch (i) {
                case 0:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_0);
                    break;
                case 1:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_1);
                    break;
                case 2:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_2);
                    break;
                case 3:
                    name = getContext().getString(R.string.HOMEEGRAM_SELECTION_WEATHER_DAY_3);
                    break;
                default:
                    name = "Mode not known";
                    break;
            }

            TextView nameTextView = (TextView)listRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            nameTextView.setText(name);
            listRowLayout.setTag(i);
            listRowLayout.setOnClickListener(conditionWeatherListener);
            childList.add(listRowLayout);
        }

        for (View view : childList){
            contentLayout.addView(view);
        }
    }

    private View.OnClickListener conditionWeatherListener = v -> {
        onConditionWeatherLineClick(v);
    };

    private void removeConditionWeatherContent() {
        LinearLayout contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_content_layout);
        if(contentLayout.getChildCount() > 0){
            contentLayout.removeAllViews();
        }
    }
}
