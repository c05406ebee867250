package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.User;

import java.util.ArrayList;

/**
 * Screen for adding a new action to a homeegram or replacing an existing one. It reads the
 * arguments "homeegramID", "actionID" and "action_type".
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {
    private boolean isUpdate;

    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    private Attribute attribute;

    private FloatingActionButton commitButton;

    private HelperFunctionsForHomeegramText bottomText;
    private ArrayList<User> clickedUsers;
    private LinearLayout helperLinearLayout;
    private LinearLayout helperLinearLayoutFooter;
    private Homeegram homeegram;
    private LayoutInflater inflater;
    /**
     * Copied onto the notification action when it is committed, so the text at commit time is what
     * gets sent.
     */
    private String notificationText;
    private RelativeLayout relativeLayout;
    private View rootView;
    private ScrollView scrollView;
    /**
     * Copied onto the TTS action when it is committed, in the same way as notificationText.
     */
    private String ttsText;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_homeegram_add_and_update_homeegram_action, container, false);
        this.inflater = inflater;

        // A fresh holder is made on every view creation. The commit handler saves whichever single
        // action part it carries.
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        clickedUsers = new ArrayList<>();
        bottomText = new HelperFunctionsForHomeegramText();

        // Check if we are getting an actionID, an action type and a homeegramID from the parent
        if ((getArguments().getInt("homeegramID", 0) > 0 && getArguments().getInt("actionID", 0) > 0 && getArguments().getInt("action_type", 0) != 0) || getArguments().getInt("homeegramID", 0) > 0 && getArguments().getInt("action_type", 0) != 0) {
            // Update mode needs only a positive homeegramID and a nonzero action_type. actionID
            // plays no part in this decision, because the second alternative already covers the
            // first.
            isUpdate = true;
            homeegram =  APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID"));

        } else if (getArguments().getInt("homeegramID", 0) > 0) {
            // Add mode has a positive homeegramID and an action_type of 0.
            homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID"));

        } else {
            // finish() does not return from this method, so the views below are still set up with
            // homeegram left null.
            getActivity().finish();
        }

        relativeLayout = rootView.findViewById(R.id.homeegram_add_and_update_action_layout);

        helperLinearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_content_layout);
        helperLinearLayoutFooter = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_content_layout_footer);

        commitButton = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First, remove the existing element
                if (isUpdate) {

                    // An update is done as remove-then-add. The old action is deleted here by its
                    // ID, and the new one is added further down as a separate call.
                    switch (triggerConditonActionVirtualElement.getTriggerConditionActionMainType()) {

                        // Types -140 and -132 both remove by plan ID.
                        case -140:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;

                        // This type removes by the ID of the homeegram action.
                        case -114:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getActionHommegramID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case -132:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        // Types -107 and -117 share the attribute-action path. Any type not listed
                        // here removes nothing.
                        case -107:
                        case -117:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionAttribute().getActionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case -108:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionNotification().getActionNotificationID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case -110:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionWebhook().getActionWebhookID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case -109:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionTTS().getActionTTSID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case -111:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionGroup().getActionGroupID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;

                        case -137:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramUserPresenceElement().getActionID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;

                    }
                }

                // Add the new element
                boolean error = true;
                // Only the first non-null action part, in the order below, is saved, and the rest
                // are ignored. error stays true when the holder is null or has no part set.
                if (homeegramActionVirtualFinalObject != null) {
                    error = false;
                    if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionAttribute(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionAttribute(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionNotification() != null) {
                        // The message is written just before sending so that later edits to
                        // notificationText are included.
                        homeegramActionVirtualFinalObject.getHomeegramActionNotification().setMessage(notificationText);
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionNotification(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionNotification(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null) {
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionWebhook(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionWebhook(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionTTS() != null) {
                        // The text is written just before sending so that later edits to ttsText
                        // are included.
                        homeegramActionVirtualFinalObject.getHomeegramActionTTS().setText(ttsText);
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionTTS(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionTTS(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionGroup(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionGroup(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionHomeegram(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionHomeegram(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionPlan(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramActionPlan(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else if (homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null) {
                        // Every API call in this handler passes the current simulation-mode flag
                        // from AppSettings.
                        APICoreCommunication.getAPIReference(getContext()).addHomeegramActionUserPresence(homeegram.getHomeegramID(), homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement(), AppSettings.getSettingsRef().getIsSimulationMode());

                    } else {
                        error = true;
                    }
                }

                // On error the screen stays open and the failure is only logged. On success the
                // activity closes.
                if (error) Log.e("Save homeegram action", "error during save action");
                else getActivity().finish();

            }
        });

        Button deleteButton = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_delete_button);
        User user = HelperFunctions.getCurrentLogedUser(getContext());
        // The delete button is shown only in update mode, and only when a logged-in user is found
        // whose role is not 4.
        boolean showDeleteButton = true;
        // check if current user is guest (role 4)
        if (isUpdate == false || user == null || user.getRole() == 4) {
            showDeleteButton = false;
        }

        if (showDeleteButton) {

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Delete works from the fragment arguments rather than from the edited
                    // element, looking the action up by ID in the homeegram's stored lists.
                    int actionID = getArguments().getInt("actionID", 0);
                    int actionType = getArguments().getInt("action_type", 0);

                    // With an action_type of 0 nothing is removed and the screen stays open.
                    if (actionType != 0) {

                        if (actionType == -107) {
                            // Only the first action whose ID matches is removed. When nothing
                            // matches, no call is made.
                            for (HomeegramActionAttribute homeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
                                if (actionID == homeegramActionAttribute.getActionAttributeID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionAttribute.getActionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -110) {
                            for (HomeegramActionWebhook homeegramActionWebhook : homeegram.getHomeegramActionWebhooks()) {
                                if (actionID == homeegramActionWebhook.getActionWebhookID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionWebhook.getActionWebhookID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -108) {
                            for (HomeegramActionNotification homeegramActionNotification : homeegram.getHomeegramActionNotifications()) {
                                if (actionID == homeegramActionNotification.getActionNotificationID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionNotification.getActionNotificationID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -109) {
                            for (HomeegramActionTTS homeegramActionTTS : homeegram.getHomeegramActionTTSs()) {
                                if (actionID == homeegramActionTTS.getActionTTSID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionTTS.getActionTTSID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -114) {
                            for (HomeegramActionHomeegram homeegramActionHomeegram : homeegram.getHomeegramActionHomeegrams()) {
                                if (actionID == homeegramActionHomeegram.getActionHommegramID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionHomeegram.getActionHommegramID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -132) {
                            for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
                                // Plan actions are matched on getActionHommegramID but removed by
                                // getPlanID.
                                if (actionID == homeegramActionPlan.getActionHommegramID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionPlan.getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -140) {
                            // Type -140 uses the same plan lookup as -132.
                            for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
                                if (actionID == homeegramActionPlan.getActionHommegramID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionPlan.getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else if (actionType == -117) {
                            // Type -117 searches the attribute actions, the same as -107.
                            for (HomeegramActionAttribute homeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
                                if (actionID == homeegramActionAttribute.getActionAttributeID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionAttribute.getActionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        }  else if (actionType == -111) {
                            for (HomeegramActionGroup homeegramActionGroup : homeegram.getHomeegramActionGroups()) {
                                if (actionID == homeegramActionGroup.getActionGroupID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramActionGroup.getActionGroupID(), AppSettings.getSettingsRef().getIsSimulationMode());
                                    break;
                                }
                            }
                        } else {
                            // An unknown type is only logged, and the activity still closes below.
                            Log.e("Remove homeegram action", "Didn't find the right attributeAction");
                        }

                        // The activity closes after any nonzero action_type, whether or not a
                        // matching action was found and removed.
                        getActivity().finish();
                    }
                }
            });

        } else {
            // A hidden button never gets a click listener.
            deleteButton.setVisibility(View.GONE);
        }

        scrollView = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_scrollview);

        return rootView;
    }

}
