package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * This screen offers three ways to test a homeegram: conditions and actions, conditions only, or
 * actions only. It shows the result pushed back over the websocket connection. Failed conditions
 * are listed by matching the returned IDs against this homeegram's attribute and time conditions.
 */
public class HomeegramDetailTestHomeegramFragment extends Fragment
{
    /**
     * These negative values are only used as view tags to tell the three rows apart. They are not
     * what the hub receives: updateHomeegramPlay gets 1 for -1, 2 for -2 and 3 for -3. Keep both
     * mappings in step if an option is added.
     */
    static final int TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS = -1,
                     TEST_HOMEEGRAM_CONDITIONS = -2,
                     TEST_HOMEEGRAM_ACTIONS = -3;

    private View rootView;
    private Homeegram homeegram;
    private int homeegramID;

    /**
     * These fields are reused for each of the three rows, so after onActivityCreated they
     * reference only the last row, the actions row.
     */
    private TextView titleText, descriptionText;
    private TextView rowName, valueText;
    private RelativeLayout optionRowLayout;
    private ImageView infoIcon;
    /**
     * This holds the most recently shown dialog. The button listeners in showAlertDialog close
     * whichever dialog this field references.
     */
    private AlertDialog alertDialog;
    private CoordinatorLayout coordinatorLayout;

    //-----------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_homeegram_detail_test_homeegram, container, false);

        //Get details from arguments
        if(getArguments() != null)
        {
            // Only the ID is passed in. The homeegram itself is looked up in local data, so it
            // reflects whatever APILocalData holds when the view is created.
            this.homeegramID = getArguments().getInt("homeegramID", 0);

            // 0 is the default when no ID was passed, and it is treated as "no homeegram". In that
            // case homeegram stays null.
            if(homeegramID != 0)
                homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(homeegramID);
        }

        //Register broadcast receiver
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //---

        //Something went wrong?
        if(homeegram == null)
        {
            //Without a homeegram there is nothing to test, so close the whole activity
            getActivity().finish();
        }

        //---

        return rootView;
    }

    /**
     * The rows are built here rather than in onCreateView. rootView must already be inflated, and
     * coordinatorLayout is only set from this point on, so snackbars depend on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        //---

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.fragment_homeegram_detail_test_homeegram_coordinator_layout);

        LayoutInflater vi = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The clear below keeps the rows from being added twice if this method runs again for the
        // same rootView.
        LinearLayout testOptionsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_detail_test_test_options_layout);

        titleText = (TextView) rootView.findViewById(R.id.fragment_homeegram_detail_test_homeegram_title_text);
        descriptionText = (TextView) rootView.findViewById(R.id.fragment_homeegram_detail_test_homeegram_title_description_text);

        //First make sure to clear the layout
        if(testOptionsLayout.getChildCount() > 0)
            testOptionsLayout.removeAllViews();

        //Build the content
        //First the condition and action rows

        //Since the rows are defined in an extra xml, the RelativeLayout needs to be created by inflating the xml (layout row)
        optionRowLayout = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_image_layout, null);

        // This icon lookup is needed before the listener is attached, because the icon carries its
        // own tag and click listener.
        infoIcon = (ImageView) optionRowLayout.findViewById(R.id.list_row_text_and_image_value_image);

        //Set the id of the row as tag (needed for click listener) and than set the click listener
        optionRowLayout.setTag(HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS);
        // The icon gets the same tag as its row because its click listener reads the tag from the
        // icon, not from the row.
        infoIcon.setTag(HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS);

        //Set click listeners
        setTestOptionRowClicklistener(optionRowLayout);
        setTestOptionRowInfoIconClicklistener(infoIcon);

        //Set the bined data
        rowName = (TextView) optionRowLayout.findViewById(R.id.list_row_text_and_image_row_name);
        rowName.setText(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_CONDITIONSANDACTIONS));
        infoIcon = (ImageView) optionRowLayout.findViewById(R.id.list_row_text_and_image_value_image);
        infoIcon.setImageResource(R.drawable.icon_info_notification);

        //Add row to test options layout
        testOptionsLayout.addView(optionRowLayout);

        //-----------------------------

        //Inflate xml
        optionRowLayout = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_image_layout, null);

        infoIcon = (ImageView) optionRowLayout.findViewById(R.id.list_row_text_and_image_value_image);

        //Set the id of the row as tag (needed for click listener) and than set the click listener
        optionRowLayout.setTag(HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS);
        infoIcon.setTag(HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS);

        //Set click listeners
        setTestOptionRowClicklistener(optionRowLayout);
        setTestOptionRowInfoIconClicklistener(infoIcon);

        //Set the bined data
        rowName = (TextView) optionRowLayout.findViewById(R.id.list_row_text_and_image_row_name);
        rowName.setText(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_CONDITIONS));
        infoIcon = (ImageView) optionRowLayout.findViewById(R.id.list_row_text_and_image_value_image);
        infoIcon.setImageResource(R.drawable.icon_info_notification);

        //Add row to test options layout
        testOptionsLayout.addView(optionRowLayout);

        //-----------------------------

        //Inflate xml
        optionRowLayout = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_image_layout, null);

        infoIcon = (ImageView) optionRowLayout.findViewById(R.id.list_row_text_and_image_value_image);

        //Set the id of the row as tag (needed for click listener) and than set the click listener
        optionRowLayout.setTag(HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_ACTIONS);
        infoIcon.setTag(HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_ACTIONS);

        //Set click listeners
        setTestOptionRowClicklistener(optionRowLayout);
        setTestOptionRowInfoIconClicklistener(infoIcon);

        //Set the bined data
        rowName = (TextView) optionRowLayout.findViewById(R.id.list_row_text_and_image_row_name);
        rowName.setText(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_ACTIONS));
        infoIcon = (ImageView) optionRowLayout.findViewById(R.id.list_row_text_and_image_value_image);
        infoIcon.setImageResource(R.drawable.icon_info_notification);

        //Add row to test options layout
        testOptionsLayout.addView(optionRowLayout);
    }

    //-----------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must pair with the registerReceiver call in onCreateView. Unregistering a receiver
        // that was never registered throws IllegalArgumentException, so both calls have to stay on
        // the same lifecycle path.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroyView();
    }

    //-----------------------------
    //-----------------------------

    private void setTestOptionRowClicklistener(RelativeLayout optionRowLayout)
    {
        // With a null row, no listener is set and the row simply does nothing when clicked.
        if(optionRowLayout != null)
        {
            optionRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag is unboxed from the Integer set in onActivityCreated. A missing tag
                    // throws NullPointerException, and a tag of another type throws
                    // ClassCastException.
                    int testOption = (int)view.getTag();

                    //----------

                    //Since the message from the websockets connection is >part of the response< of this request,
                    //there is nothing to do here, the response will be handled elsewhere
                    if(testOption == TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS)
                    {
                        // The request only starts the test. The result arrives as a websocket
                        // warning with code 901, which the broadcast receiver turns into snackbars
                        // and the failed-condition list.
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramPlay(homeegram.getHomeegramID(),
                                                                                                                        1,
                                                                                                                        1,
                                                                                                                        AppSettings.getSettingsRef().getIsSimulationMode());
                    }

                    //-----------------------------

                    //Since the message from the websockets connection is >part of the response< of this request,
                    //there is nothing to do here, the response will be handled elsewhere
                    else if(testOption == TEST_HOMEEGRAM_CONDITIONS)
                    {
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramPlay(homeegram.getHomeegramID(),
                                                                                                                        2,
                                                                                                                        1,
                                                                                                                        AppSettings.getSettingsRef().getIsSimulationMode());
                    }

                    //-----------------------------

                    //Since the message from the websockets connection is >part of the response< of this request,
                    //there is nothing to do here, the response will be handled elsewhere
                    else if(testOption == TEST_HOMEEGRAM_ACTIONS)
                    {
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramPlay(homeegram.getHomeegramID(),
                                                                                                                        3,
                                                                                                                        1,
                                                                                                                        AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });
        }
    }

    /**
     * This opens a dialog that explains the chosen test option. The dialog's positive button sends
     * the same request as clicking the row.
     */
    private void setTestOptionRowInfoIconClicklistener(ImageView infoIcon)
    {
        if(infoIcon != null)
        {
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int testOption = (int)view.getTag();

                    //----------

                    if(testOption == TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS)
                    {
                        // The info icon only opens a confirmation dialog. Clicking the row itself
                        // sends the same test request at once, without asking.
                        showAlertDialog(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_CONDITIONSANDACTIONS),
                                        getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_PROMPT_CONDITIONSANDACTIONS_DESCRIPTION),
                                        HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS);
                    }
                    else if(testOption == TEST_HOMEEGRAM_CONDITIONS)
                    {
                        showAlertDialog(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_CONDITIONS),
                                        getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_PROMPT_CONDITIONS_DESCRIPTION),
                                        HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS);
                    }
                    else if(testOption == TEST_HOMEEGRAM_ACTIONS)
                    {
                        showAlertDialog(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_ACTIONS),
                                        getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_PROMPT_ACTIONS_DESCRIPTION),
                                        HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_ACTIONS);
                    }
                }
            });
        }
    }

    /**
     * This shows a long snackbar with centred 16sp text on the connection-lost background colour.
     * The failed-condition list is not touched here; the receiver fills it separately.
     */
    private void showFailedSnackbar(String text)
    {
        // coordinatorLayout is assigned in onActivityCreated, so this must not run before that.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);

        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams snacbarTextLayoutParams = snackbarText.getLayoutParams();
        // The text size is given in sp so it scales with the user's font setting. The same 16sp is
        // applied to the action text below.
        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbarText.setLayoutParams(snacbarTextLayoutParams);
        snackbarText.setGravity(Gravity.CENTER);

        //Set action text size
        TextView snackbarAction = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        snackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));

        //Show the snackbar
        snackbar.show();
    }

    /**
     * This clears the failed-condition list, then shows a long snackbar with the
     * connection-established background colour.
     */
    private void showSuccessfulSnackbar(String text)
    {
        //Hide the list containing the failed conditions, because there are none!
        LinearLayout failedConditionListLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_detail_test_failed_condition_layout);
        // This clears rows left over from an earlier failed test, so a later success does not keep
        // showing stale failures.
        if(failedConditionListLayout.getChildCount() > 0)
            failedConditionListLayout.removeAllViews();

        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);

        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams snacbarTextLayoutParams = snackbarText.getLayoutParams();
        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        snackbarText.setLayoutParams(snacbarTextLayoutParams);
        snackbarText.setGravity(Gravity.CENTER);

        //Set action text size
        TextView snackbarAction = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        snackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_etstablished));

        //Show the snackbar
        snackbar.show();
    }

    //-----------------------------
    //-----------------------------

    private void showAlertDialog(String title, String message, final int testOption)
    {
        //Create the alert dialog and set the data
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());

        adBuilder.setTitle(title);
        adBuilder.setMessage(message);

        adBuilder.setInverseBackgroundForced(false);

        //Create the dialog, set the positve button and show it
        alertDialog = adBuilder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_TEST), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if(testOption == HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS_AND_ACTIONS)
                {
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramPlay(homeegram.getHomeegramID(),
                                                                                                                    1,
                                                                                                                    1,
                                                                                                                    AppSettings.getSettingsRef().getIsSimulationMode());
                }

                else if(testOption == HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_CONDITIONS)
                {
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramPlay(homeegram.getHomeegramID(),
                                                                                                                    2,
                                                                                                                    1,
                                                                                                                    AppSettings.getSettingsRef().getIsSimulationMode());
                }

                else if(testOption == HomeegramDetailTestHomeegramFragment.TEST_HOMEEGRAM_ACTIONS)
                {
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramPlay(homeegram.getHomeegramID(),
                                                                                                                    3,
                                                                                                                    1,
                                                                                                                    AppSettings.getSettingsRef().getIsSimulationMode());
                }

                // The dialog is closed through the field, so the field must still point to this
                // dialog when the button is pressed.
                alertDialog.cancel();
            }
        });

        // Setting a negative button
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Cancel the dialog
                alertDialog.cancel();
            }
        });

        //Show the dialog.
        alertDialog.show();
    }

    //-----------------------------
    //-----------------------------

    private void setFailedConditionsContent(ArrayList<Integer> failedConditionIDs)
    {
        // This rebuilds the failed-condition list from scratch. A header row comes first, then one
        // row per failed ID, searched first among attribute conditions and then among time
        // conditions, then a footer.
        LinearLayout failedConditionListLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_detail_test_failed_condition_layout);

        LayoutInflater vi = (LayoutInflater) failedConditionListLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //First make sure to clear the layout. Important in case the content is complete new (after receiving a notification)
        if(failedConditionListLayout.getChildCount() > 0)
            failedConditionListLayout.removeAllViews();

        //Add the helpertext above the row
        //Inflate xml
        RelativeLayout headerLayout = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTitleText = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTitleText.setText(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_CONDITIONS_SECTIONHEADER));
        headerLayout.findViewById(R.id.list_row_text_and_check_box_header_layout).setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));
        headerTitleText.setTextColor(getResources().getColor(R.color.white));
        failedConditionListLayout.addView(headerLayout);

        //-----------------------------

        //Build the content. But only if there are failed conditions
        if(failedConditionIDs != null)
        {
            // The header is added even when failedConditionIDs is null or empty. The footer is
            // added only when at least one ID was processed.
            boolean conditionFound = false;

            //make sure ther is at least one condition
            if(!failedConditionIDs.isEmpty())
            {
                for(Integer failedConditionID : failedConditionIDs)
                {
                    //First step: Try to find the related condition in the attribute conditions in order to build the row
                    conditionFound = false;

                    // The row starts with the section header text. If the ID matches neither an
                    // attribute nor a time condition, the row is still added with that placeholder
                    // text and no icon.
                    RelativeLayout conditionRowLayout = (RelativeLayout) vi.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    ((TextView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_CONDITIONS_SECTIONHEADER));

                    //Attribute Conditions
                    for(HomeegramConditionAttribute attributeConditionTmp : homeegram.getHomeegramConditionAttributes())
                    {
                        // Matching is by ID only. The first attribute condition with that ID wins,
                        // and time conditions are searched only when none matched.
                        if(failedConditionID == attributeConditionTmp.getConditionAttributeID())
                        {
                            //Found the condition
                            conditionFound = true;

                            Node conditionNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(attributeConditionTmp.getNodeID());
                            // conditionNode is dereferenced here without a check. A condition
                            // whose node is not in local data throws, and the outer catch in the
                            // receiver swallows it, which stops the remaining rows.
                            Attribute conditionAttribute = APILocalData.getAPILocalDataReference(getActivity()).getAttribute(conditionNode.getNodeID(), attributeConditionTmp.getAttributeID());

                            //Set the values in the row
                            String iconName = IconManager.getMonochromeIconForAttributeTrigger(conditionNode, conditionAttribute);

                            //Set the icon for the trigger/condition
                            ImageView conditionIcon = (ImageView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                            // getIdentifier returns 0 when no drawable has that name.
                            // setBackgroundResource(0) then clears the background, so an unknown
                            // icon name leaves the row without an icon rather than failing.
                            conditionIcon.setBackgroundResource(getActivity().getApplicationContext().getResources()
                                    .getIdentifier(iconName, "drawable", getActivity().getApplicationContext().getPackageName()));

                            //Set the text
                            ((TextView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(
                                    HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity().getApplicationContext(), conditionNode, conditionAttribute,
                                            attributeConditionTmp.getValue(), attributeConditionTmp.getOperator(), attributeConditionTmp.getOperand(), attributeConditionTmp.getOperandID()));

                            //Stop the loop, the condition has already been found!
                            break;
                        }
                    }

                    //The condition wasn't found already, so look for in time conditions
                    if(!conditionFound)
                    {
                        for(HomeegramConditionTime timeConditionTmp : homeegram.getHomeegramConditionTimes())
                        {
                            // Time conditions are reached only for IDs that did not match any
                            // attribute condition.
                            if(failedConditionID == timeConditionTmp.getConditionTimeID())
                            {
                                //Found the condition
                                conditionFound = true;

                                //Set the values in the row
                                //Set the icon for the trigger/condition
                                ImageView conditionIcon = (ImageView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                                conditionIcon.setBackgroundResource(R.drawable.monochromeicon_time);

                                //Set the start and end text
                                TextView conditionText = (TextView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                                TextView conditionStartText = (TextView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_start_text);
                                TextView conditionEndText = (TextView) conditionRowLayout.findViewById(R.id.list_row_trigger_condition_action_end_text);

                                //The duration has the form PT<seconds>S
                                int triggerTimeDuration = Integer.valueOf(timeConditionTmp.getDuration().replace("PT", "").replace("S", ""));
                                // triggerTimeDuration comes from stripping "PT" and "S", so
                                // "PT3600S" gives 3600. Any other form, such as "PT1H", leaves
                                // "1H", and Integer.valueOf throws NumberFormatException. Nothing
                                // here catches it; the receiver's catch does, so this row and all
                                // later rows and the footer are never added.
                                HelperFunctionsForHomeegrams.setHomeegramStartAndEndText(getActivity().getApplicationContext(), conditionStartText, conditionEndText, timeConditionTmp.getRrule(), timeConditionTmp.getDtstart(), true);

                                //Set main text
                                try
                                {
                                    // Only the main text is guarded. If building it fails, the row
                                    // keeps the section header text, but the icon and start/end
                                    // texts set above remain.
                                    conditionText.setText(HelperFunctionsForHomeegramText.getTextConditionTimeFromRRule(getActivity().getApplicationContext(), timeConditionTmp.getRrule(), timeConditionTmp.getDtstart(), triggerTimeDuration));
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }

                                //Only necessary in case the condition has been found, so stop the loop
                                break;
                            }
                        }
                    }

                    //Add the layout to the main layout
                    failedConditionListLayout.addView(conditionRowLayout);
                }

                //Add the footer below the rows
                //Inflate xml
                RelativeLayout footerLayout = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
                // The footer reuses the header layout with a white background and no text, so it
                // works only as a closing spacer.
                footerLayout.findViewById(R.id.list_row_text_and_check_box_header_layout).setBackgroundColor(getResources().getColor(R.color.white));
                failedConditionListLayout.addView(footerLayout);
            }
        }
    }

    //-----------------------------
    //-----------------------------

    //The broadcast receiver for the notifications from the websockets connection
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every failure while handling a notification ends here, including those thrown while
            // rebuilding the failed-condition list. A partly built list can therefore stay on
            // screen.
            try {
                //Check first what kind of action is sent with this broadcast
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // A missing message type becomes "" and matches nothing. A broadcast with no
                    // extras throws at getExtras and is caught below.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    //Only payload messages are handled
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        // The same JSON extra is read twice, once to classify it here and once to
                        // parse it as a warning below.
                        int notificationType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        //The object for converting Strings (JSON) into Java objects
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        //Only if the response is a warning json object
                        if (notificationType == 2) {
                            // A notification type of 2 is parsed as a warning. Only code 901 below
                            // is treated as a homeegram test result.
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            //Result of a homeegram test
                            if (warning.getCode() == Defines.CAWarningCodeHomeegramTestResults) {
                                // Status 0 means success, 2 means an action failed and 1 means
                                // conditions failed. Any other status of a 901 warning is ignored
                                // and shows nothing.
                                if (warning.getStatus() == 0) {
                                    //Show the snackbar with a positve message
                                    showSuccessfulSnackbar(getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_SUCCESSFULL));
                                } else if (warning.getStatus() == 2) {
                                    //Show the snackbar with a negative message
                                    showFailedSnackbar(getString(R.string.ERROR_TESTHOMEEGRAM_FAILED_ACTION));
                                } else if (warning.getStatus() == 1) {
                                    //Show the snackbar with a negative message specific to failed conditions
                                    if (warning.getFailedConditions().size() < 2) //One failed condition
                                    {
                                        // The size is below 2 for both zero and one failed
                                        // condition, so an empty list still gets the singular
                                        // message. If getFailedConditions returns null, the call
                                        // throws, and the outer catch swallows it.
                                        showFailedSnackbar(getString(R.string.ERROR_TESTHOMEEGRAM_FAILED_CONDITION));
                                    } else //More than one failed condition
                                    {
                                        showFailedSnackbar(getString(R.string.ERROR_TESTHOMEEGRAM_FAILED_CONDITIONS));
                                    }

                                    //Show the list of conditionIDs
                                    setFailedConditionsContent(warning.getFailedConditions());
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    //-----------------------------
    //-----------------------------
}
