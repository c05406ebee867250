package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

/**
 * Builds the action sections of the homeegram editor from inflated rows and tracks whether the
 * main commit button may be enabled. InflateParams is suppressed because every row is inflated
 * with a null parent and only then added to its container.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    // Views
    private View rootView;
    private LayoutInflater inflater;



    /**
     * When true, the delay seconds row is prefilled from triggerConditonActionVirtualElement, so
     * that element and its notification action must be set.
     */
    private boolean isUpdate;
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
    /**
     * The action object being edited. Delay changes are written here, and
     * setActionTTSTextSetContent replaces it with a fresh instance.
     */
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    /**
     * Kept outside the views so the typed TTS text survives when the TTS section is rebuilt.
     */
    private String ttsText;


    // Lists
    private ArrayList<User> clickedUsers;



    private String notificationType;
    private String notificationText;







    /********************************************************************************
     * Notification Delay Content Methods
     ********************************************************************************/

    private View.OnClickListener actionNotificationDelayListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            onActionNotificationDelayLineClick(v);
        }
    }; // actionNotificationDelayListener

    /**
     * Rebuilds the delay choice section from scratch. It ends with "no delay" preselected and the
     * commit button enabled, so an untouched section means a delay of 0.
     */
    private void setNotificationDelayContentLayout() {
        // Get Container View
        LinearLayout notificationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_content_layout);

        // Remove old Views
        if (notificationLayout.getChildCount() > 0)
            notificationLayout.removeAllViews();

        // Disable Commit Button
        checkCommitButtonVisability(false);

        // Add Header View
        RelativeLayout headerView = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) headerView.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        notificationLayout.addView(headerView);




        // Add Delay View (YES), tag 21
        RelativeLayout delayYesView = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView textView = (TextView) delayYesView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Rows are told apart only by tag: 21 is delay, 20 is no delay. Both values are compared
        // with == in onActionNotificationDelayLineClick. That works only while they stay inside
        // the boxed Integer cache range, -128 to 127.
        delayYesView.setTag(21);
        notificationLayout.addView(delayYesView);
        delayYesView.setOnClickListener(actionNotificationDelayListener);

        // Add Delay View (NO), tag 20
        RelativeLayout delayNoView = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        textView = (TextView) delayNoView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        delayNoView.setTag(20);
        notificationLayout.addView(delayNoView);
        delayNoView.setOnClickListener(actionNotificationDelayListener);




        smoothScrollToBottom(notificationLayout);
        // Always true here because the tag was just set, so the no-delay row is always highlighted
        // on build.
        if (delayNoView.getTag().equals(20)) {
            TextView delayTextView = (TextView) delayNoView.findViewById(R.id.list_row_trigger_condition_action_name_text);
            delayTextView.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));
            checkCommitButtonVisability(true);

            // This branch checks and resets the homeegram action, not the notification action. It
            // does nothing when the object holds no homeegram action.
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(0);
                checkCommitButtonVisability(true);
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
            }
        }
    } // setNotificationDelayContentLayout

    /**
     * Highlights the clicked delay row, turns the others black and applies the choice. The seconds
     * section is cleared first because setActionNotificationDelaySecondsLayout appends without
     * clearing, so a repeated click on "delay" would otherwise add it twice.
     */
    private void onActionNotificationDelayLineClick(final View clickedView) {
        removeActionNotificationDelaySecondsLayout();

        TextView delayTextView = (TextView) clickedView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        delayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout notificationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_content_layout);
        View v;
        for (int i = 0; i < notificationLayout.getChildCount(); i++) {
            v = notificationLayout.getChildAt(i);
            // Identity comparison on boxed tags. The header has no tag, so it always enters this
            // branch. It has no name text view, so the null check below skips it.
            if (!(v.getTag() == clickedView.getTag())) {
                TextView checkTextView = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (checkTextView != null)
                    checkTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
        }

        // set Views: 20 = no delay, 21 = delay
        if (((Integer) clickedView.getTag()) == 20) {
            checkCommitButtonVisability(true);

            // Users selected is passed as false, none selected as true. The same pattern recurs in
            // every bottom text call below.
            if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionNotification().setDelay(0);
                checkCommitButtonVisability(true);
                if (clickedUsers.size() != 0)
                    setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
                else
                    setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, true, true));
            }
        } else if (((Integer) clickedView.getTag()) == 21) {
            // Choosing a delay disables the commit button until a seconds value is confirmed with
            // the inline button.
            checkCommitButtonVisability(false);
            setActionNotificationDelaySecondsLayout();


            // Scroll to the end
            smoothScrollToBottom(notificationLayout);
        }
    } // onActionNotificationDelayLineClick

    /**
     * Clears the whole delay choice section and leaves the commit button disabled.
     */
    private void removeActionNotificationDelayContent() {
        LinearLayout notificationLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_content_layout);
        if (notificationLayout.getChildCount() > 0)
            notificationLayout.removeAllViews();

        checkCommitButtonVisability(false);
    }

    /**
     * Appends the header and the seconds input row. Input is limited to 0 to 86400 seconds, which
     * is one day.
     */
    private void setActionNotificationDelaySecondsLayout() {
        // Get Delay Container View
        LinearLayout delayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_seconds_content_layout);

        // Add Header View
        RelativeLayout headerView = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) headerView.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        delayLayout.addView(headerView);

        // Add Input View
        RelativeLayout secondsView = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = (CustomEditText) secondsView.findViewById(R.id.list_row_text_and_button_edittext);
        editDelayValue.setStyle(3);
        editDelayValue.setFilters(new InputFilter[] {new HelperFunctions.InputFilterMinMax(0, 86400)}); // 24 Stunden 60 Min 1440 * 60 = 86400
        final Button commitDelayValue = (Button) secondsView.findViewById(R.id.list_row_text_and_button_commit_input);
        editDelayValue.setHint("0 - 86400");

        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field is being edited the footer is hidden and the main commit
                // disabled, so the inline button is the only way to confirm.
                if (hasFocus) {
                    commitDelayValue.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);
                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        }); // OnFocusChangeListener


        // On update the stored delay is copied into the edited object and shown in the field.
        // Example: a stored delay of 300 shows "300".
        if (isUpdate) {
            homeegramActionVirtualFinalObject.getHomeegramActionNotification().setDelay(triggerConditonActionVirtualElement.getHomeegramActionNotification().getDelay());
            editDelayValue.setText("" + homeegramActionVirtualFinalObject.getHomeegramActionNotification().getDelay());
        }
        if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
            if (clickedUsers.size() != 0)
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
            else
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, true, true));
        }
        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The hint doubles as the last confirmed value. An empty field on DONE
                    // restores the text from the hint instead of changing the delay.
                    if (editDelayValue.getText().toString().length() != 0) {
                        // Update Edittext Hint with inserted value, to mark the value as set
                        editDelayValue.setHint(editDelayValue.getText());
                        // Parsed as float so decimal input is accepted. It is then rounded with
                        // zero decimal places to whole seconds before storing.
                        float editDelayValueInt = Float.valueOf(editDelayValue.getText().toString());

                        // Hide Commit Button
                        commitDelayValue.setVisibility(View.INVISIBLE);

                        // Disable Commit Button
                        checkCommitButtonVisability(false);

                        // set delay to the object
                        if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
                            homeegramActionVirtualFinalObject.getHomeegramActionNotification().setDelay((int) Functions.round(editDelayValueInt, 0));
                            if (clickedUsers.size() != 0)
                                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewTextWithDelay(getActivity(), clickedUsers, notificationType, notificationText, false, true, (int) Functions.round(editDelayValueInt, 0)));
                            else
                                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewTextWithDelay(getActivity(), clickedUsers, notificationType, notificationText, true, true, (int) Functions.round(editDelayValueInt, 0)));
                        }

                        // Focus moves to the row itself so the edit text does not take focus back
                        // and rerun the focus listener that hides the footer.
                        editDelayValue.clearFocus();
                        secondsView.requestFocus();
                        // hide virtual keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    } else {
                        // No value entered, so restore the last value from the hint
                        editDelayValue.setText(editDelayValue.getHint());

                        editDelayValue.clearFocus();
                        secondsView.requestFocus();
                        // hide virtual keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parsed before any view changes. If parsing fails, the inline button stays
                    // visible, the main commit state is unchanged and the bottom text is not
                    // updated.
                    float editDelayValueInt = Float.valueOf(editDelayValue.getText().toString());

                    // Hide Commit Button
                    commitDelayValue.setVisibility(View.INVISIBLE);

                    // Enable Commit Button
                    checkCommitButtonVisability(true);

                    if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionNotification().setDelay((int) Functions.round(editDelayValueInt, 0));
                        if (clickedUsers.size() != 0)
                            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewTextWithDelay(getActivity(), clickedUsers, notificationType, notificationText, false, true, (int) Functions.round(editDelayValueInt, 0)));
                        else
                            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewTextWithDelay(getActivity(), clickedUsers, notificationType, notificationText, true, true, (int) Functions.round(editDelayValueInt, 0)));
                    }

                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    secondsView.requestFocus();
                    imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                } catch (NumberFormatException nfe) {
                    // Invalid input: fall back to a delay of 10
                    homeegramActionVirtualFinalObject.getHomeegramActionNotification().setDelay(10);

                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    secondsView.requestFocus();
                    imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                }
            } //OnClick
        }); //OnClickListener

        // Add Value View
        delayLayout.addView(secondsView);

        // Scroll to the end
        smoothScrollToBottom(delayLayout);
    } // setActionNotificationDelaySecondsLayout

    /**
     * Empties the seconds section. It is safe to call when the section is already empty.
     */
    private void removeActionNotificationDelaySecondsLayout() {
        LinearLayout delayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_seconds_content_layout);
        if (delayLayout.getChildCount() > 0)
            delayLayout.removeAllViews();
    }








    /********************************************************************************
     * TTS Content Methods
     ********************************************************************************/


    private void setActionTTSTextSetContent() {
        // Every call starts a new action object holding only a TTS action with delay 0 and both
        // languages "de". Any earlier action in the object is dropped.
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        final HomeegramActionTTS homeegramActionTTS = new HomeegramActionTTS();
        homeegramActionTTS.setDelay(0);
        homeegramActionTTS.setSourceLanguage("de");
        homeegramActionTTS.setTargetLanguage("de");
        LinearLayout ttsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_tts_text_content_layout);
        // Remove old Views
        if (ttsLayout.getChildCount() > 0)
            ttsLayout.removeAllViews();

        // Add Header View
        RelativeLayout headerView = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        homeegramActionVirtualFinalObject.setHomeegramActionTTS(homeegramActionTTS);
        // TTS section header tag
        headerView.setTag(-109);
        ttsLayout.addView(headerView);
        // Add text


        RelativeLayout ttsView = (RelativeLayout) inflater.inflate(R.layout.homeegram_text_to_speach_layout, null);
        final LinearLayout ttsTextEditTextUnderline = (LinearLayout) ttsView.findViewById(R.id.homeegram_text_to_speach_text_edittext_underline);
        final EditText nameEditText = (EditText) ttsView.findViewById(R.id.homeegram_text_to_speach_text_edittext);

        // Restores previously typed text and its highlight. The commit state is changed only by
        // the text watcher below, not by this prefill.
        if (!TextUtils.isEmpty(ttsText)) {
            nameEditText.setText(ttsText);
            ttsTextEditTextUnderline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        }


        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is mirrored into ttsText. Empty text disables commit and anything
                // else enables it.
                ttsText = nameEditText.getText().toString();
                if (nameEditText.getText().length() == 0) {
                    ttsTextEditTextUnderline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.list_view_underline_color));
                    checkCommitButtonVisability(false);
                } else {
                    ttsTextEditTextUnderline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
                    checkCommitButtonVisability(true);
                }
            }
        });


        ttsLayout.addView(ttsView);


        // Scroll to the end
        smoothScrollToBottom(ttsLayout);
    } // setActionTTSTextSetContent


    private void removeActionTTSTextContent() {
        // Any exception while clearing is only printed, so callers continue even if the section
        // cannot be cleared.
        try {
            LinearLayout ttsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_tts_text_content_layout);
            if (ttsLayout.getChildCount() > 0)
                ttsLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


} // HomeegramAddAndUpdateHomeegramActionFragment
