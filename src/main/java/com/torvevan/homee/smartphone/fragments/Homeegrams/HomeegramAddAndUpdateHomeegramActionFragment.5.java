package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is inflated with a null parent, so layout_* attributes on each row layout's root are
 * ignored and the rows take the container's default layout params. The annotation silences the
 * lint warning this raises. The fragment builds one homeegram action step by step: homeegram
 * target, then event, then delay. Each level clears the levels below it before rebuilding.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private View rootView;

    private LayoutInflater inflater;

    private Homeegram homeegram;

    // --- result objects

    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    // ---- listener

    private View.OnClickListener actionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            onActionKindLineClick(view);
        }
    };

    private View.OnClickListener actionHomeegramListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            onActionHomeegramLineClick(view);
        }
    };

    private View.OnClickListener actionHomeegramEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            onActionHomeegramEventLineClick(view);
        }
    };

    private void setActionKindSetContent()
    {
        // The order of this list is the order of the rows on screen. The header must stay first.
        List<TriggerConditonActionVirtualElement> kindList = new ArrayList<>();

        TriggerConditonActionVirtualElement header = new TriggerConditonActionVirtualElement();
        // The header row gets a tag but no click listener, so it is not selectable.
        header.setTriggerConditionActionMainType(-203);
        kindList.add(header);

        TriggerConditonActionVirtualElement homeeelement = new TriggerConditonActionVirtualElement();
        homeeelement.setTriggerConditionActionMainType(-117);
        kindList.add(homeeelement);

        TriggerConditonActionVirtualElement deviceelement = new TriggerConditonActionVirtualElement();
        deviceelement.setTriggerConditionActionMainType(-107);
        kindList.add(deviceelement);

        TriggerConditonActionVirtualElement homeegramelement = new TriggerConditonActionVirtualElement();
        homeegramelement.setTriggerConditionActionMainType(-114);
        kindList.add(homeegramelement);

        TriggerConditonActionVirtualElement planelement = new TriggerConditonActionVirtualElement();
        planelement.setTriggerConditionActionMainType(-132);
        kindList.add(planelement);

        TriggerConditonActionVirtualElement scenarioelement = new TriggerConditonActionVirtualElement();
        scenarioelement.setTriggerConditionActionMainType(-140);
        kindList.add(scenarioelement);

        TriggerConditonActionVirtualElement groupelement = new TriggerConditonActionVirtualElement();
        groupelement.setTriggerConditionActionMainType(-111);
        kindList.add(groupelement);

        TriggerConditonActionVirtualElement notificationelement = new TriggerConditonActionVirtualElement();
        notificationelement.setTriggerConditionActionMainType(-108);
        kindList.add(notificationelement);

        TriggerConditonActionVirtualElement webhookelement = new TriggerConditonActionVirtualElement();
        webhookelement.setTriggerConditionActionMainType(-110);
        kindList.add(webhookelement);

        // no row is built for this type below
        TriggerConditonActionVirtualElement otherelement = new TriggerConditonActionVirtualElement();
        otherelement.setTriggerConditionActionMainType(-109);
        kindList.add(otherelement);

        // The user kind is added last, and only when showUserTrigger allows it.
        if (showUserTrigger()) {
            TriggerConditonActionVirtualElement userelement = new TriggerConditonActionVirtualElement();
            userelement.setTriggerConditionActionMainType(-137);
            kindList.add(userelement);
        }

        // Rows are appended without clearing this layout first, so each call adds a full new set
        // of rows.
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);

        for (TriggerConditonActionVirtualElement element : kindList) {

            switch (element.getTriggerConditionActionMainType())
            {
                case -117:
                {
                    RelativeLayout kindHomeeModeRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindHomeeModeRelativeText = kindHomeeModeRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindHomeeModeRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_HOMEEMODE));

                    ImageView kindHomeeModeRelativeImage = kindHomeeModeRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindHomeeModeRelativeImage.setBackgroundResource(R.drawable.monochromeicon_homee);

                    // Each row is tagged with its type. That tag is the only per-row data that
                    // distinguishes the rows sharing actionKindListener.
                    kindHomeeModeRelativeLayout.setTag(-117);
                    content.addView(kindHomeeModeRelativeLayout);

                    kindHomeeModeRelativeLayout.setOnClickListener(actionKindListener);
                }
                break;
                case -203:
                {
                    RelativeLayout kindHRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

                    TextView kindHRelativeText = kindHRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    kindHRelativeText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));

                    kindHRelativeLayout.setTag(-203);
                    content.addView(kindHRelativeLayout);
                }
                break;
                case -107:
                {
                    RelativeLayout kindDeviceRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindDeviceRelativeText = kindDeviceRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindDeviceRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE));

                    ImageView kindDeviceRelativeImage = kindDeviceRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindDeviceRelativeImage.setBackgroundResource(R.drawable.monochromeicon_node);

                    kindDeviceRelativeLayout.setTag(-107);
                    content.addView(kindDeviceRelativeLayout);

                    kindDeviceRelativeLayout.setOnClickListener(actionKindListener);
                }
                break;
                case -108:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_NOTIFICATION));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_notification);

                    kindRelativeLayout.setTag(-108);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);
                }
                break;
                case -114:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_homeegram);

                    kindRelativeLayout.setTag(-114);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);

                    // This clears the home-mode content while the list is being built, not when
                    // the row is clicked. The same happens for the scenario and plan rows.
                    removeActionHomeeModeContent();
                }
                break;
                case -111:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_GROUP));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_group);

                    kindRelativeLayout.setTag(-111);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);
                }
                break;
                case -140:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_SCENARIO));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_scenario);

                    kindRelativeLayout.setTag(-140);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);

                    removeActionHomeeModeContent();
                }
                break;
                case -132:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_PLAN));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_plan);

                    kindRelativeLayout.setTag(-132);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);

                    removeActionHomeeModeContent();
                }
                break;
                case -110:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_WEBHOOK));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_event);

                    kindRelativeLayout.setTag(-110);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);
                }
                break;
                case -137:
                {
                    RelativeLayout kindRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    TextView kindRelativeText = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    kindRelativeText.setText(getString(R.string.HOMEEGRAM_SELECTION_USER));

                    ImageView kindRelativeImage = kindRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    kindRelativeImage.setBackgroundResource(R.drawable.monochromeicon_location);

                    kindRelativeLayout.setTag(-137);
                    content.addView(kindRelativeLayout);

                    kindRelativeLayout.setOnClickListener(actionKindListener);
                }
                break;
            }
        }
    }

    // anzeigen des Benutzer Triggers nur mit Anwesenheitserkennung

    private boolean showUserTrigger()
    {
        boolean returnValue = false;

        ArrayList<User> userArrayList = APILocalData.getAPILocalDataReference(getContext()).getUsers();

        for (User user : userArrayList) {
            // Only users with role 2, 3 or 4 are checked. A single such user without presence
            // detection hides the trigger at once. It is shown only when at least one such user
            // exists and all of them have presence detection. An empty user list, or one with none
            // of these roles, returns false.
            if (user.getRole() == 2 || user.getRole() == 3 || user.getRole() == 4) {
                if (!user.isHasPresenceDetection()) {
                    return false;
                }

                returnValue = true;
            }
        }

        return returnValue;
    }

    // ---- homeegram

    // ---- Content

    private void setActionHomeegramContent()
    {
        // Home-mode content is removed so only the homeegram selection is showing.
        removeActionHomeeModeContent();

        HomeegramActionHomeegram homeegramActionHomeegram = new HomeegramActionHomeegram();
        // The ID of the homeegram being edited goes into the action. It is separate from the
        // target ID, which is set only when a row is clicked.
        homeegramActionHomeegram.setHomeegramID(homeegram.getHomeegramID());

        // A new action object replaces any previous one, so reopening this list drops the target
        // and event chosen earlier. Every later click writes into this object, which must
        // therefore be set before any homeegram or event row can be clicked.
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        homeegramActionVirtualFinalObject.setHomeegramActionHomeegram(homeegramActionHomeegram);

        // The bottom text is set before any target is chosen, so it reflects an action that has
        // only the homeegram ID filled in.
        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));

        ArrayList<Homeegram> homeegramArrayList = APILocalData.getAPILocalDataReference(getContext()).getHomeegrams();

        // With no homeegrams, no list is shown, but the action object and bottom text above are
        // still set.
        if (homeegramArrayList.size() != 0) {
            LinearLayout actionHomeegramContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout);

            // Old rows are removed before rebuilding so they don't appear twice.
            if (actionHomeegramContent.getChildCount() > 0) {
                actionHomeegramContent.removeAllViews();
            }

            RelativeLayout headerActionHomeegram = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

            TextView headerActionHomeegramText = headerActionHomeegram.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerActionHomeegramText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTHOMEEGRAM));

            // The header's tag is 0 and it has no click listener, so it can't be selected.
            headerActionHomeegram.setTag(0);
            actionHomeegramContent.addView(headerActionHomeegram);

            if (homeegramArrayList.size() != 0) {
                // This loop variable hides the homeegram field. Inside the loop, homeegram means
                // the list entry, not the homeegram being edited. Every homeegram from local data
                // gets a row, with no filtering.
                for (Homeegram homeegram : homeegramArrayList) {
                    RelativeLayout actionHomeegramRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    ImageView actionHomeegramKind = actionHomeegramRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    TextView actionHomeegramKindText = actionHomeegramRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    HelperFunctionsForHomeegrams.setMonochronHomeegramIconAndTextForHomeegrams(actionHomeegramKind, actionHomeegramKindText, homeegram, getContext());

                    // The tag holds the homeegram ID. onActionHomeegramLineClick reads it back as
                    // the target ID and uses it to look up the homeegram for its icon.
                    actionHomeegramRelativeLayout.setTag(homeegram.getHomeegramID());
                    actionHomeegramContent.addView(actionHomeegramRelativeLayout);
                    actionHomeegramRelativeLayout.setOnClickListener(actionHomeegramListener);
                }

                // Scrolls only after all rows are added, so the new list is in view.
                smoothScrollToBottom(actionHomeegramContent);
            }
        }
    }

    private void onActionHomeegramLineClick(View view)
    {
        // Event and delay choices belong to the previous target, so they are cleared before the
        // new target is applied. setActionHomeegramEventContent then rebuilds the event list for
        // the new target.
        removeActionHomeegramEventContent();
        removeActionHomeeModeContent();

        TextView DisplayName = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        // Highlights the clicked row's name. The loop below resets the other rows.
        DisplayName.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout actionHomeegramContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout);

        for (int i = 0; i < actionHomeegramContent.getChildCount(); i++) {
            ImageView addActionIcon = actionHomeegramContent.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // Every row except the clicked one is reset to black text and the normal icon. The
            // clicked row gets the pink icon. Rows without a name text or icon view are skipped by
            // the null checks below.
            if (actionHomeegramContent.getChildAt(i).getTag() != view.getTag()) {
                TextView Name = (TextView) actionHomeegramContent.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if (Name != null) {
                    Name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }

                if (addActionIcon != null) {
                    // The icon is looked up again through the row's tag, so each homeegram row's
                    // tag must stay an Integer homeegram ID.
                    HelperFunctionsForHomeegrams.setMonochronHomeegramIconForHomeegrams(addActionIcon, APILocalData.getAPILocalDataReference(getContext()).getHomeegram((Integer) actionHomeegramContent.getChildAt(i).getTag()), getContext());
                }
            }
            else {
                if (addActionIcon != null) {
                    HelperFunctionsForHomeegrams.setPinkHomeegramIconForHomeegrams(addActionIcon, APILocalData.getAPILocalDataReference(getContext()).getHomeegram((Integer) view.getTag()));
                }
            }
        }

        // The target ID has to be stored before setActionHomeegramEventContent runs, because that
        // method looks the target homeegram up by this ID to decide whether to offer play.
        homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setTargetHomeegramID(((Integer) view.getTag()));
        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));

        setActionHomeegramEventContent();
    }

    /**
     * Clearing is chained: homeegram rows, then events, and through
     * removeActionHomeegramEventContent the delay content as well.
     */
    private void removeActionHomeegramContent()
    {
        LinearLayout actionHomeegramContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout);

        if (actionHomeegramContent.getChildCount() > 0) {
            actionHomeegramContent.removeAllViews();
        }

        removeActionHomeegramEventContent();
    }

    private void setActionHomeegramEventContent()
    {
        LinearLayout actionHomeegramEventContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout);

        // Earlier event rows are removed, so switching targets does not stack several event lists.
        if (actionHomeegramEventContent.getChildCount() > 0) {
            actionHomeegramEventContent.removeAllViews();
        }

        RelativeLayout headerActionHomeegramEvent = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView headerActionHomeegramEventText = headerActionHomeegramEvent.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerActionHomeegramEventText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));

        headerActionHomeegramEvent.setTag(0);
        actionHomeegramEventContent.addView(headerActionHomeegramEvent);

        // Reads the target ID set in onActionHomeegramLineClick. A target must have been chosen
        // before this runs.
        Homeegram targetHomeegram = APILocalData.getAPILocalDataReference(getActivity()).getHomeegram(homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().getTargetHomeegramID());

        // play is only offered for homeegrams with a switch trigger
        if (targetHomeegram.getTriggerSwitch() != null) {
            RelativeLayout actionHomeegramEventPlayRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

            TextView actionHomeegramPlayEventName = actionHomeegramEventPlayRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            actionHomeegramPlayEventName.setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_PLAY));

            // Each event row's tag is the value that onActionHomeegramEventLineClick stores as the
            // target event. Play=3, stop=4, activate=1 and deactivate=2, so changing a number
            // changes the saved action. The display order is not the numeric order.
            actionHomeegramEventPlayRelativeLayout.setTag(3);
            actionHomeegramEventPlayRelativeLayout.setOnClickListener(actionHomeegramEventListener);

            actionHomeegramEventContent.addView(actionHomeegramEventPlayRelativeLayout);
        }

        // Stop, activate and deactivate are offered for every target, whatever its triggers.
        RelativeLayout actionHomeegramEventStopRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        TextView actionHomeegramStopEventName = actionHomeegramEventStopRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        actionHomeegramStopEventName.setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_STOP));

        actionHomeegramEventStopRelativeLayout.setTag(4);
        actionHomeegramEventStopRelativeLayout.setOnClickListener(actionHomeegramEventListener);

        actionHomeegramEventContent.addView(actionHomeegramEventStopRelativeLayout);

        RelativeLayout actionHomeegramEventActivateRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        TextView actionHomeegramActivateEventName = actionHomeegramEventActivateRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        actionHomeegramActivateEventName.setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_ACTIVATE));

        actionHomeegramEventActivateRelativeLayout.setTag(1);
        actionHomeegramEventActivateRelativeLayout.setOnClickListener(actionHomeegramEventListener);

        actionHomeegramEventContent.addView(actionHomeegramEventActivateRelativeLayout);

        RelativeLayout actionHomeegramEventDeactivateRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        TextView actionHomeegramDeactivateEventName = actionHomeegramEventDeactivateRelativeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        actionHomeegramDeactivateEventName.setText(getActivity().getString(R.string.HOMEEGRAM_SELECTION_HOMEEGRAM_DEACTIVATE));

        actionHomeegramEventDeactivateRelativeLayout.setTag(2);
        actionHomeegramEventDeactivateRelativeLayout.setOnClickListener(actionHomeegramEventListener);

        actionHomeegramEventContent.addView(actionHomeegramEventDeactivateRelativeLayout);

        // Scrolls after all event rows are in place.
        smoothScrollToBottom(actionHomeegramEventContent);
    }

    private void onActionHomeegramEventLineClick(View view)
    {
        // Any delay section from an earlier event choice is removed first, then rebuilt by
        // setHomeegramDelayContentLayout.
        removeActionHomeegramDelayContent();

        TextView DisplayName = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
        DisplayName.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout actionHomeegramEventContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout);

        for (int i = 0; i < actionHomeegramEventContent.getChildCount(); i++) {
            // The selected row keeps the highlight set above. Only the other rows are turned back
            // to black.
            if (actionHomeegramEventContent.getChildAt(i).getTag() != view.getTag()) {
                TextView Name = (TextView) actionHomeegramEventContent.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

                if (Name != null) {
                    Name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // The tag cast assumes every clickable event row carries an Integer tag.
        homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setTargetHomeegramEvent(((Integer) view.getTag()));
        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));

        setHomeegramDelayContentLayout();
    }

    private void removeActionHomeegramEventContent()
    {
        LinearLayout actionHomeegramEventContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout);

        if (actionHomeegramEventContent.getChildCount() > 0) {
            actionHomeegramEventContent.removeAllViews();
        }

        // Removing the events also removes the delay content that depends on them.
        removeActionHomeegramDelayContent();
    }

}
