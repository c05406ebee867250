package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.User;

import java.util.ArrayList;

/**
 * Fragment for adding and updating a homeegram action. This section builds the notification
 * kind, text and priority rows and handles their clicks.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

  private View rootView;

  private LayoutInflater inflater;

  //NOTIFICATIONS
  private String notificationType;

  /**
   * Outlives rebuilds of the text row and is used to fill it in again.
   */
  private String notificationText;

  private boolean isUpdate;

  private ArrayList<User> clickedUsers;

  private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

  /**
   * Push and email rows share this listener, and only their tags tell them apart.
   */
  private View.OnClickListener actionNotificationKindListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // Set selected view
      onActionNotificationKindLineClick(v);
    }
  };

  private View.OnClickListener actionNotificationPrioListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // Set selected view
      onActionNotificationPrioLineClick(v);
    }
  };

  /*****************************************************************************************************************
   ************************************** ACTION NOTIFICATION FUNCTIONS STARTS HERE ************************************
   *******************************************************************************************************************/

  /**
   * Builds the notification type list (push, email, …).
   *
   */

  private void setActionNotificationKindSetContent() {
    // Hide notification text part
    removeActionNotificationNotificationTextContent();

    // Hide notification users part
    removeActionNotificationUsersContent();

    LinearLayout linearLayout = (LinearLayout) rootView
        .findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_kind_content_layout);
    // Each build starts from an empty container, so calling it again never duplicates rows.
    if (linearLayout.getChildCount() > 0) {
      linearLayout.removeAllViews();
    }

    // Add header
    RelativeLayout rlHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
    ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONSTYLE));
    rlHeader.setTag(-108);
    linearLayout.addView(rlHeader);

    // PUSH
    RelativeLayout actionPush = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
    ((TextView) actionPush.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH));
    // Tag 1 equals the push case (style 1) in setActionNotificationNotificationTextSetContent.
    actionPush.setTag(1);
    linearLayout.addView(actionPush);
    actionPush.setOnClickListener(actionNotificationKindListener);

    // EMAIL
    RelativeLayout actionMail = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
    ((TextView) actionMail.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_EMAIL));
    ((TextView) actionMail.findViewById(R.id.list_row_trigger_condition_action_descritption_text)).setText(getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_EMAIL_LIMITS));
    // Tag 3 equals the email case (style 3). Style 2 has a case there but no row in this list.
    actionMail.setTag(3);
    linearLayout.addView(actionMail);
    actionMail.setOnClickListener(actionNotificationKindListener);

    // SMOOTH SCROLL TO BOTTOM
    smoothScrollToBottom(linearLayout);
  }

  /**
   * Removes the notification type list (push, email, …).
   *
   */

  private void removeActionNotificationKindContent() {
    // Removal is best effort. Any error is printed and ignored, so it never stops the caller.
    try {
      LinearLayout linearLayout = (LinearLayout) rootView
          .findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_kind_content_layout);
      if (linearLayout.getChildCount() > 0) {
        linearLayout.removeAllViews();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Add notification text row.
   *
   * @param style
   *            notification style
   */

  private void setActionNotificationNotificationTextSetContent(int style) {
    // CREATE VIRTUALOBJECT
    homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

    // Cleared first so that an unknown style leaves it empty rather than stale.
    notificationType = "";
    // A new notification and virtual object are made on every call, so a critical flag set earlier
    // is dropped. User ids are copied from clickedUsers now, so later changes to that list do not
    // reach this notification.
    final HomeegramActionNotification homeegramActionNotification = new HomeegramActionNotification();

    // clickedUsers must not be null here. An empty list just adds no user ids.
    if (clickedUsers.size() != 0) {
      for (User tmpUser : clickedUsers) {
        homeegramActionNotification.addUserId(Integer.valueOf(tmpUser.getUserID()).toString());
      }
    }

    final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(
        R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_notification_text_content_layout);
    if (linearLayout.getChildCount() > 0) {
      linearLayout.removeAllViews();
    }

    RelativeLayout rlHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

    switch (style) {
    case 1:
      ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONTEXT));
      notificationType = getResources().getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH);
      homeegramActionNotification.setStyle(1);
      break;
    case 2:
      ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONTEXT));
      notificationType = getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION);
      homeegramActionNotification.setStyle(2);
      break;
    case 3:
      ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONTEXT));
      notificationType = getResources().getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION);
      homeegramActionNotification.setStyle(3);
      break;
    // For any style other than 1 to 3, the header keeps its layout text and no style is set on the
    // notification.
    default:
      notificationType = "";
      break;
    }

    // Set this object to the virtual action object
    homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);

    rlHeader.setTag(-108);
    linearLayout.addView(rlHeader);

    /* Get the information saved in the object and set it to view */
    final RelativeLayout lineViewNotification = (RelativeLayout) inflater.inflate(R.layout.homeegram_notification_layout, null);

    final CustomEditText messageEditText = (CustomEditText) lineViewNotification.findViewById(R.id.homeegram_notification_text_edittext);
    messageEditText.setStyle(1);
    final Button editTextCommitButton = (Button) lineViewNotification.findViewById(R.id.edittextcommitbutton);

    // The remembered text is only shown again here. It is not copied into the new notification
    // until Done or the commit button stores it with setMessage.
    if (!TextUtils.isEmpty(notificationText)) {

      messageEditText.setText(notificationText);
      setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
      checkCommitButtonVisability(true);
    }

    // KEYBOARD DONE LISTENER
    messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {

          // Empty text is kept as the current text, but no message is set on the notification. The
          // fifth helper argument is true exactly when clickedUsers is empty, and then null is
          // passed as the text.
          if (TextUtils.isEmpty(messageEditText.getText().toString())) {
            notificationText = messageEditText.getText().toString();

            // Set messages
            messageEditText.clearFocus();
            lineViewNotification.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);

            checkCommitButtonVisability(false);
            if (clickedUsers.size() != 0) {
              setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
            } else {
              setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, null, true, true));
            }
          } else {
            homeegramActionNotification.setMessage(messageEditText.getText().toString());
            // Set messages
            notificationText = messageEditText.getText().toString();
            editTextCommitButton.setVisibility(View.GONE);

            // Unfocuse editText
            messageEditText.clearFocus();
            lineViewNotification.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            if (clickedUsers.size() != 0) {
              setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
            } else {
              setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, true, true));
            }

          }
          // Only the Done action is consumed. Any other action returns false, so the default
          // editor handling still runs.
          handled = true;
        }
        return handled;
      }
    });

    messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          editTextCommitButton.setVisibility(View.VISIBLE);
          checkCommitButtonVisability(false);

          View container2 = rootView
              .findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
          // INVISIBLE rather than GONE keeps the footer's space, so the layout does not shift
          // while typing.
          container2.setVisibility(View.INVISIBLE);

        }
      }
    });

    // COMMIT BUTTON LISTENER
    editTextCommitButton.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {

        // This mirrors the Done listener above, plus the step to the next section. Keep the two in
        // step when either changes.
        if (TextUtils.isEmpty(messageEditText.getText().toString())) {
          notificationText = messageEditText.getText().toString();

          // Set messages
          messageEditText.clearFocus();
          lineViewNotification.requestFocus();
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);

          checkCommitButtonVisability(false);
          if (clickedUsers.size() != 0) {
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
          } else {
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, null, true, true));
          }
        } else {
          homeegramActionNotification.setMessage(messageEditText.getText().toString());
          notificationText = messageEditText.getText().toString();

          editTextCommitButton.setVisibility(View.GONE);
          // Unfocuse editText

          messageEditText.clearFocus();
          lineViewNotification.requestFocus();
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
          if (clickedUsers.size() != 0) {
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, false, true));
          } else {
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, notificationType, notificationText, true, true));
          }
          // Only new actions move on from here; when updating, the next section was already built
          // when this row was created. Push (style 1) asks for a priority first, while every other
          // style goes straight to delay. The keyboard Done path never moves on.
          if (!isUpdate) {
            if (homeegramActionNotification.getStyle() == 1) {
              setNotificationPriorityContentLayout();
            } else {
              setNotificationDelayContentLayout();
            }
          }

        }
      }
    });

    linearLayout.addView(lineViewNotification);

    // We are updating so the priority or delay part must be displayed now
    if (isUpdate) {
      if (homeegramActionNotification.getStyle() == 1) {
        setNotificationPriorityContentLayout();
      } else {
        setNotificationDelayContentLayout();
      }
    }

    // SMOOTH SCROLL TO BOTTOM
    smoothScrollToBottom(linearLayout);
  }

  /**
   * Removes the notification text row.
   *
   */

  private void removeActionNotificationNotificationTextContent() {
    try {
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(
          R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_notification_text_content_layout);
      if (linearLayout.getChildCount() > 0) {
        linearLayout.removeAllViews();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the notification priority list.
   *
   */

  private void setNotificationPriorityContentLayout() {

    LinearLayout linearLayout = (LinearLayout) rootView
        .findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_notification_priority_content_layout);
    if (linearLayout.getChildCount() > 0) {
      linearLayout.removeAllViews();
    }

    checkCommitButtonVisability(false);

    // Add header
    RelativeLayout rlHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
    ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONPRIORITY));
    // This header gets no tag, unlike the kind and text headers.
    linearLayout.addView(rlHeader);

    // NORMAL
    RelativeLayout actionNormal = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
    ((TextView) actionNormal.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH_PRIORITY_NORMAL));
    // The tag must stay a Boolean. onActionNotificationPrioLineClick casts it and compares tags by
    // identity. false marks normal priority and true marks critical.
    actionNormal.setTag(false);
    linearLayout.addView(actionNormal);
    actionNormal.setOnClickListener(actionNotificationPrioListener);

    // CRITICAL
    RelativeLayout actionCritical = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
    ((TextView) actionCritical.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH_PRIORITY_CRITICAL));
    ((TextView) actionCritical.findViewById(R.id.list_row_trigger_condition_action_descritption_text))
        .setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH_PRIORITY_CRITICAL_INFO));
    actionCritical.setTag(true);
    linearLayout.addView(actionCritical);
    actionCritical.setOnClickListener(actionNotificationPrioListener);

    // SMOOTH SCROLL TO BOTTOM
    smoothScrollToBottom(linearLayout);
  }

  /**
   * Notification priority list click listener.
   *
   * @param view
   *            The selected priority row
   */

  private void onActionNotificationPrioLineClick(View view) {
    removeActionNotificationDelaySecondsLayout();
    // CHANGE SELECTED PRIORITY CONTENT COLOR
    TextView user_name = ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text));
    user_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

    LinearLayout linearLayout = (LinearLayout) rootView
        .findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_notification_priority_content_layout);

    for (int i = 0; i < linearLayout.getChildCount(); i++) {
      // SKIP THE SELECTED PRIORITY ROW
      if (linearLayout.getChildAt(i).getTag() != view.getTag()) {
        TextView view2 = (TextView) linearLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
        // RESET THE FONT COLOR OF UNSELECTED ROWS
        if (view2 != null) {
          view2.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
      }
    }

    // Only the two priority rows get this listener, and both carry Boolean tags, so the cast never
    // meets the header. The else branch covers every false tag.
    if ((Boolean) view.getTag()) {
      if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
        homeegramActionVirtualFinalObject.getHomeegramActionNotification().setCritical(true);
      }
    } else if (!(Boolean) view.getTag()) {
      if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
        homeegramActionVirtualFinalObject.getHomeegramActionNotification().setCritical(false);
      }
    }
    // Picking a priority always leads on to the delay section. The old delay seconds layout is
    // cleared first at the top of this method.
    setNotificationDelayContentLayout();

  }

  /**
   * Removes notification priority list.
   *
   */

  private void removeNotificationPriorityContent() {
    try {
      LinearLayout linearLayout = (LinearLayout) rootView
          .findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_notification_priority_content_layout);
      if (linearLayout.getChildCount() > 0) {
        linearLayout.removeAllViews();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
