package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;

import java.util.ArrayList;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import android.widget.Spinner;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import java.util.List;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.elements.Plan;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.torvevan.smartphone.library.elements.PlanVariable;
import java.util.Collections;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.elements.Group;
import java.util.Comparator;
import java.util.Iterator;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.app.Dialog;
import android.util.TypedValue;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramColor;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import android.widget.Switch;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.torvevan.homee.smartphone.helperclasses.HomeegramManager;
import android.app.Activity;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import java.util.Objects;
import android.widget.CheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.AdapterView;

/**
 * Screen for adding a new action to a homeegram or replacing an existing one. It reads the
 * arguments "homeegramID", "actionID" and "action_type".
 */
/**
 * Fragment for adding or editing one action of a homeegram. On update it rebuilds the selection by
 * finding each stored value's row and calling the same click handlers a user would trigger.
 */
/**
 * Every row is inflated with a null parent, so layout_* attributes on each row layout's root are
 * ignored and the rows take the container's default layout params. The annotation silences the
 * lint warning this raises. The fragment builds one homeegram action step by step: homeegram
 * target, then event, then delay. Each level clears the levels below it before rebuilding.
 */
/**
 * Rows are inflated with a null parent and then added with addView, so the layout parameters on
 * each row's root tag are not applied.
 */
/**
 * Fragment to add or update a homeegram action.
 */
/**
 * Rows are inflated with a null parent and then added to a LinearLayout, so the layout_*
 * attributes on each row's root are dropped and the row takes the container's default layout
 * params.
 */
/**
 * Builds the action-group sections one after another: mode, then value or copy source, then delay.
 * Each section is filled from the choice made in the one before it.
 */
/**
 * Rows are inflated with a null parent and added to their containers afterwards, so the root
 * layout parameters from the row XML are not applied by inflate.
 */
/**
 * Builds the action-group sections one after another: node list, source attribute list, behaviour
 * switch, delay type and delay seconds. Each remove method clears its own section and the sections
 * that depend on it, and hides the commit button again.
 */
/**
 * Rows are inflated with a null root, so their XML layout parameters are dropped and the parent
 * LinearLayout applies its defaults on addView.
 */
/**
 * Builds the stacked pick lists for one homeegram action inside rootView. Each section is a
 * LinearLayout that is emptied and refilled on every pick, so rebuilding a section never leaves
 * old rows behind.
 */
/**
 * Rows are inflated with a null parent and added to their layout afterwards.
 */
/**
 * Rows are inflated with a null parent and added later with addView. Because of the null parent,
 * the layout_* attributes on each row's root are not applied.
 */
/**
 * This fragment builds the action choices as inflated rows inside fixed LinearLayouts. Each
 * section is rebuilt from scratch and the sections below it are cleared when a choice above
 * changes.
 */
/**
 * Fragment for adding and updating a homeegram action. This section builds the notification
 * kind, text and priority rows and handles their clicks.
 */
/**
 * Builds the action sections of the homeegram editor from inflated rows and tracks whether the
 * main commit button may be enabled. InflateParams is suppressed because every row is inflated
 * with a null parent and only then added to its container.
 */
/**
 * Rows are inflated with a null parent, so the root layout_ attributes in their XML are not
 * applied; this annotation silences the lint warning about that.
 */
/**
 * Fragment for adding and updating an action of a homeegram.
 * Each action row forwards its clicks to its own handler.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

	/**
	 * Milliseconds, as the name says, so 150 means 0.15 s.
	 */
	private static final int SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 150;
	public static final String FRAGMENT_TAG_LOG = "homeegram_action_log";
	/**
	 * The notification choices (10, 11), the delay choices (20, 21) and the transition choices
	 * (30, 31) use separate value ranges, so no two constants share a value. Keep any new constant
	 * out of these ranges if it may be compared with the same tag.
	 */
	public static final int NOTIFICATION_TO_WHOM_ALL_USERS = 10;
	public static final int TAG_DELAY_NOW = 20;

	public static final int TAG_DELAY_AFTER = 21;
	/**
	 * Unlike the delay pair, the transition pair gives AFTER the lower value (30) and NOW the
	 * higher (31), so don't assume NOW sorts before AFTER.
	 */
	public static final int TAG_TRANSITION_AFTER = 30;
	public static final int TAG_TRANSITION_NOW = 31;
	public static final int NOTIFICATION_TO_WHOM_SELECTED_USERS = 11;
    //General
    // Views
	private View rootView;
    // inflater
	private LayoutInflater inflater;
	private ScrollView scrollView;
	private RelativeLayout relativeLayout;
	private LinearLayout helperLinearLayout;
	private LinearLayout helperLinearLayoutFooter;
	private FloatingActionButton commitButton;
    // Objects
	/**
	 * Fields with no initializer start as null, or false for isUpdate, until something assigns
	 * them.
	 */
	private Homeegram homeegram;
	private Attribute attribute;
	private Node node;
	private HelperFunctionsForHomeegramText bottomText;

    /**
     * When true, onActivityCreated loads an existing action from the arguments instead of starting
     * empty.
     */
    /**
     * In this part, isUpdate only decides the starting state of the behaviour switch.
     */
    /**
     * When true, the delay seconds row is prefilled from triggerConditonActionVirtualElement when
     * that element holds a notification action.
     */
	// import values update
	private boolean isUpdate;
    /**
     * Set only in the webhook branch of the update path.
     */
    /**
     * This holds the action being assembled. It is replaced whenever a plan or scenario category
     * is opened, and each later step writes into it.
     */
    // temporary element
    /**
     * Holds the action being built or edited. Every colour listener writes its chosen value into
     * this object's action attribute.
     */
    /**
     * This is the action being edited. The delay code resets the delay on whichever of its
     * attribute, webhook or user presence parts is set.
     */
    /**
     * Working object that every commit writes its delay into. Of its action kinds, the attribute,
     * webhook and user presence ones are checked, in that order.
     */
    /**
     * The action object being edited. Delay changes are written here, and
     * setActionTTSTextSetContent replaces it with a fresh instance.
     */
    /**
     * Replaced on every call to setActionWebhookSetContent. The listeners read this field when an
     * event fires, so they always write into the newest object, not the one that existed when they
     * were attached.
     */
	/**
	 * Stays null until the fragment is given or builds an action object, so it is read only after
	 * assignment.
	 */
	private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    /**
     * Holds the action being edited. Each matched update branch replaces it, and so does the
     * new-action path.
     */
    // original element
    /**
     * Source element that is read only to prefill the field when isUpdate is set.
     */
	private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

  //NOTIFICATIONS
	// for informing notification details
	private String notificationType;
    /**
     * Copied onto the notification action when it is committed, so the text at commit time is what
     * gets sent.
     */
    // Notification Fields
  /**
   * Outlives rebuilds of the text row and is used to fill it in again.
   */
	private String notificationText;
    /**
     * Copied onto the TTS action when it is committed, in the same way as notificationText.
     */
    // TTS
    /**
     * Kept outside the views so the typed TTS text survives when the TTS section is rebuilt.
     */
	private String ttsText;
    /**
     * These are the users ticked as notification receivers. The list is emptied whenever the
     * receiver or kind section changes.
     */
    // Lists
	/**
	 * Null until a list is assigned, which is different from an empty list.
	 */
	private ArrayList<User> clickedUsers;

	// -------------------- listeners
	private OnClickListener actionKindListener = new OnClickListener() {

		// Every listener is a field initializer, so it is created with the fragment before any
		// view is inflated. As an anonymous inner class, it keeps a reference to this fragment for
		// as long as a view holds it.
		@Override
		public void onClick(View view) {
			// The clicked view is passed to the handler unchanged. Every listener below follows
			// the same pattern.
			onActionKindLineClick(view);
		}

	};
	private OnClickListener actionHomeegramListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionHomeegramLineClick(view);
		}

	};
	private OnClickListener actionHomeegramEventListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionHomeegramEventLineClick(view);
		}

	};
	private OnClickListener actionHomeegramDelayListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionHomeegramDelayLineClick(view);
		}

	};
	private OnClickListener actionPlanListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionPlanLineClick(view);
		}

	};
	private OnClickListener actionScenarioListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionScenarioLineClick(view);
		}

	};
	private OnClickListener actionPlanEventListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionPlanEventLineClick(view);
		}

	};
	private OnClickListener actionPlanVariableListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionPlanVariableLineClick(view);
		}

	};
	private OnClickListener actionPresenceListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionPresenceLineClick(view);
		}

	};
	private OnClickListener userSelectionListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onUserSelectionLineClick(view);
		}

	};
	/**
	 * Each group step (attribute type, mode, value, copy node, copy source attribute, delay) has
	 * its own handler, separate from the single-node steps further down. A change to one flow does
	 * not reach the other.
	 */
	private OnClickListener actionGroupsListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupLineClick(view);
		}

	};

	private OnClickListener actionGroupAttributeTypeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupAttributeTypeLineClick(view);
		}

	};
	private OnClickListener actionGroupChooseModeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupChooseModeLineClick(view);
		}

	};

	private OnClickListener actionGroupAttributeValueListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupAttributeValueLineClick(view);
		}

	};

    /**
     * One listener instance serves every node row in the copy list.
     */
	private OnClickListener actionGroupAttributeCopyNodeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupAttributeCopyNodeLineClick(view);
		}

	};
	private OnClickListener actionGroupAttributeCopySourceAttributeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupAttributeCopySourceAttributeLineClick(view);
		}

	};
	private OnClickListener actionGroupDelayListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionGroupDelayLineClick(view);
		}

	};

	/**
	 * The single-node steps mirror the group steps above, but each routes to its own node handler.
	 */
	private OnClickListener actionNodeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionNodeLineClick(view);
		}

	};
	private OnClickListener actionAttributeTypeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionAttributeTypeLineClick(view);
		}

	};
	private OnClickListener actionAttributeChooseListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionAttributeChooseLineClick(view);
		}

	};
	private OnClickListener actionAttributeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionAttributeLineClick(view);
		}

	};
    //Listener
    private View.OnClickListener actionAttributeTransitionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both fade rows share this listener, which tells them apart by their tags.
            onActionAttributeTransitionLineClick(v);
        }
    };

	private OnClickListener actionAttributeCopyNodeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionAttributeCopyNodeLineClick(view);
		}

	};
	private OnClickListener actionAttributeCopySourceAttributeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionAttributeCopySourceAttributeLineClick(view);
		}

	};
    private View.OnClickListener                actionAttributeDelayListener = new View.OnClickListener() {
        // This listener is shared by both delay rows.
        @Override
        public void onClick(View v) {
            onActionAttributeDelayLineClick(v);
        }
    };

	private OnClickListener actionHomeeModeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionHomeeModeLineClick(view);
		}

	};

	private OnClickListener actionNotificationToWhomListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionNotificationToWhomLineClick(view);
		}

	};
	private OnClickListener actionNotificationUsersListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionNotificationUsersLineClick(view);
		}

	};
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
    private View.OnClickListener actionNotificationDelayListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            onActionNotificationDelayLineClick(v);
        }
    }; // actionNotificationDelayListener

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
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_SCENARIO_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;

                        // This type removes by the ID of the homeegram action.
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getActionHommegramID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        // Types -107 and -117 share the attribute-action path. Any type not listed
                        // here removes nothing.
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE:
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEMODE_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionAttribute().getActionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionNotification().getActionNotificationID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionWebhook().getActionWebhookID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionTTS().getActionTTSID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;
                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE:
                            APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), triggerConditonActionVirtualElement.getHomeegramActionGroup().getActionGroupID(), AppSettings.getSettingsRef().getIsSimulationMode());

                            break;

                        case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE:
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
        if (isUpdate == false || user == null || user.getRole() == Defines.CAUserRoleLimited) {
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
                        } else if (actionType == -137) {
                            for (HomeegramUserPresenceElement homeegramUserPresenceElement : homeegram.getUserPresenceElements()) {
                                if (actionID == homeegramUserPresenceElement.getActionID()) {
                                    APICoreCommunication.getAPIReference(getContext()).removeHomeegramAction(homeegram.getHomeegramID(), homeegramUserPresenceElement.getActionID(), AppSettings.getSettingsRef().getIsSimulationMode());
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

    /**
     * rootView and homeegram must be set before this runs, and the arguments must hold actionID
     * and action_type when isUpdate is true. The kind list is filled first because every update
     * branch searches it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the content of the "Actions" list
        setActionKindSetContent();

        // Check if isUpdate is true (number of action is known)
        // Load the content of the action, so the layout elements should be pre-set, required for update
        if(isUpdate)
        {
            // Both arguments default to 0 when absent. actionType selects at most one branch
            // below. If it matches none, no virtual element is created on this path.
            int actionID = getArguments().getInt("actionID", 0);
            int actionType = getArguments().getInt("action_type", 0);

            // Every branch scans the whole list and does not stop at the first hit. If IDs
            // repeated, the last match would be the one left in
            // triggerConditonActionVirtualElement.
            if(actionType == -117) {
                for (HomeegramActionAttribute attribute : homeegram.getHomeegramActionAttributes()) {
                    if (attribute.getActionAttributeID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEMODE_TYPE);
                        // The virtual element receives the result of getDeepValueCopy instead of
                        // the list entry itself. Edits go to that value.
                        triggerConditonActionVirtualElement.setHomeegramActionAttribute(attribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // The kind row is clicked before the dependent layouts are searched. Each
                        // of those layouts is looked up only after that click.
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            // Every child of the kind layout needs an Integer tag. The cast
                            // unboxes it, so a missing or non-Integer tag throws here.
                            if ((int) linearLayout.getChildAt(i).getTag() == -117) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutHomeeMode = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeemode_content_layout);
                        // Matching starts at child 1, so child 0 of this layout is never compared
                        // or clicked.
                        for (int i = 1; i < linearLayoutHomeeMode.getChildCount(); i++) {
                            if ((int) linearLayoutHomeeMode.getChildAt(i).getTag() == attribute.getValue()) {
                                onActionHomeeModeLineClick(linearLayoutHomeeMode.getChildAt(i));
                                break;
                            }
                        }
                    }
                }
            }

            if(actionType == -107) {
                for (HomeegramActionAttribute attribute : homeegram.getHomeegramActionAttributes()) {
                    if (attribute.getActionAttributeID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramActionAttribute(attribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -107) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }
                        LinearLayout linearLayoutNodes = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);
                        for (int i = 0; i < linearLayoutNodes.getChildCount(); i++) {
                            // Node rows are matched by the keyed tag R.id.tag_trigger_node_id, not
                            // by their plain tag.
                            if ((int) linearLayoutNodes.getChildAt(i).getTag(R.id.tag_trigger_node_id) == attribute.getNodeID()) {
                                onActionNodeLineClick(linearLayoutNodes.getChildAt(i));
                                break;
                            }
                        }

                        // Nodes with these profiles get the biSecure dialog, all others load the attribute content directly
                        Node node1 = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
                        // Only these four profile numbers lead to the dialog.
                        if (node1.getProfile() == Defines.CANodeProfileEntranceGateOperator
                                || node1.getProfile() == Defines.CANodeProfileGarageDoorOperator
                                || node1.getProfile() == Defines.CANodeProfileGarageDoorImpulseOperator
                                || node1.getProfile() == Defines.CANodeProfileGateOperator) {
                            // Both paths run only after the node row has been clicked.
                            showBiSecureAlertDialog(node1, attribute);
                        } else {
                            loadAttributeContent(attribute);
                        }
                    }
                }
            }

            if(actionType == -108) {
                for (HomeegramActionNotification homeegramActionNotification : homeegram.getHomeegramActionNotifications()) {
                    if (homeegramActionNotification.getActionNotificationID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramActionNotification(homeegramActionNotification.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the action kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -108) {
                                // There is no break here, so every child whose tag matches gets
                                // its own click.
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }
                        // Notification: Kind
                        LinearLayout linearLayoutKind = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_kind_content_layout);
                        for (int i = 0; i < linearLayoutKind.getChildCount(); i++) {
                            if ((int) linearLayoutKind.getChildAt(i).getTag() == homeegramActionNotification.getStyle()) {
                                // There is no break here either, so each row whose tag equals the
                                // stored style is clicked.
                                onActionNotificationKindLineClick(linearLayoutKind.getChildAt(i));
                            }
                        }

                        // Toggle the users_to_whom button
                        LinearLayout linearLayoutUsersWhom = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_to_whom_content_layout);
                        boolean isSendToAll = false;
                        // Send-to-all is read from a single stored user ID that parses to 0. ["0"]
                        // means all users, while ["0","4"], ["4"] or an empty list do not.
                        if (homeegramActionNotification.getUserIds().size() == 1 &&
                                Functions.stringToIntReturnInt(homeegramActionNotification.getUserIds().get(0)) == 0) {
                            isSendToAll = true;
                        }
                        for (int i = 0; i < linearLayoutUsersWhom.getChildCount(); i++) {
                            // Row tag 10 is the all-users row and tag 11 the selected-users row.
                            // Whichever one matches isSendToAll is clicked once, and the loop
                            // stops.
                            if ((int) linearLayoutUsersWhom.getChildAt(i).getTag() == NOTIFICATION_TO_WHOM_ALL_USERS && isSendToAll) {
                                onActionNotificationToWhomLineClick(linearLayoutUsersWhom.getChildAt(i));
                                break;
                            } else if ((int) linearLayoutUsersWhom.getChildAt(i).getTag() == NOTIFICATION_TO_WHOM_SELECTED_USERS && !isSendToAll) {
                                onActionNotificationToWhomLineClick(linearLayoutUsersWhom.getChildAt(i));
                                break;
                            }
                        }

                        // If not send to all, toggle the user's who get the notification
                        if (!isSendToAll) {
                            LinearLayout linearLayoutUsers = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_users_content_layout);
                            for (String user_id_strings : homeegramActionNotification.getUserIds()) {
                                // Each stored ID string is converted before it is compared with
                                // the user IDs.
                                int user_id = Functions.stringToIntReturnInt(user_id_strings);
                                for (int i = 0; i < linearLayoutUsers.getChildCount(); i++) {
                                    // Rows in this layout are tagged with User objects, not with
                                    // IDs. Each stored ID clicks at most one row, and IDs without
                                    // a matching row are skipped.
                                    if (((User) linearLayoutUsers.getChildAt(i).getTag()).getUserID() == user_id) {
                                        onActionNotificationUsersLineClick(linearLayoutUsers.getChildAt(i));
                                        break;
                                    }
                                }
                            }
                        }

                        // Set the values for the Notification: Notification Text
                        notificationText = Functions.decodeUTF(homeegramActionNotification.getMessage());
                        setActionNotificationNotificationTextSetContent(homeegramActionNotification.getStyle());

                        // For notification style 1, select the stored priority
                        if (homeegramActionNotification.getStyle() == Defines.CANotificationStylePush) {
                            LinearLayout linearLayoutNotificationPrio = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_notification_priority_content_layout);
                            for (int i = 0; i < linearLayoutNotificationPrio.getChildCount(); i++) {
                                // Rows without a tag are skipped. The tagged rows carry a Boolean
                                // that is compared with isCritical.
                                if (linearLayoutNotificationPrio.getChildAt(i) == null || linearLayoutNotificationPrio.getChildAt(i).getTag() == null) {
                                    continue;
                                }
                                if ((boolean) linearLayoutNotificationPrio.getChildAt(i).getTag() == homeegramActionNotification.isCritical()) {
                                    onActionNotificationPrioLineClick(linearLayoutNotificationPrio.getChildAt(i));
                                }
                            }
                        }

                        // A stored delay opens the seconds input, which takes it over, and the
                        // action can be saved unchanged; a zero delay keeps the preselected
                        // "no delay" row.
                        LinearLayout linearLayoutNotificationDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_content_layout);
                        if (linearLayoutNotificationDelay.getChildCount() > 0 && homeegramActionNotification.getDelay() != 0) {
                            onActionNotificationDelayLineClick(linearLayoutNotificationDelay.getChildAt(1));
                            checkCommitButtonVisability(true);
                        }

                    }
                }
            }

            // Presence actions come from the user presence list and are matched by getActionID.
            if(actionType == -137) {
                for (HomeegramUserPresenceElement homeegramUserPresenceElement : homeegram.getUserPresenceElements()) {
                    if (homeegramUserPresenceElement.getActionID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramUserPresenceElement(homeegramUserPresenceElement.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the action kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -137) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }

                        // Kind (Presence/Absence)
                        LinearLayout linearLayoutStateKind = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_presence_content_layout);

                        // This user ID is matched against integer row tags below. Every matching
                        // row is clicked.
                        int userID = homeegramUserPresenceElement.getActionUserID();

                        // Check which value is set
                        int value = 1;
                        // The stored value maps inversely to the row tag. An action value of 1
                        // selects the row tagged 0, and any other value, such as 0, selects the
                        // row tagged 1.
                        if(homeegramUserPresenceElement.getActionValue() == 1) {
                            value = 0;
                        }

                        // Toggle the action for the value
                        for(int i = 0; i < linearLayoutStateKind.getChildCount(); i++) {
                            if((int) linearLayoutStateKind.getChildAt(i).getTag() == value) {
                                onActionPresenceLineClick(linearLayoutStateKind.getChildAt(i));
                                break;
                            }
                        }

                        // Toggle the right user
                        LinearLayout linearLayoutUsers = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_user_selection_content_layout);

                        // Search and click on the corresponding user
                        for(int i = 0; i < linearLayoutUsers.getChildCount(); i++) {
                            // There is no break here, so duplicate user tags would each get a
                            // click.
                            if ((int) linearLayoutUsers.getChildAt(i).getTag() == userID) {
                                onUserSelectionLineClick(linearLayoutUsers.getChildAt(i));
                            }
                        }

                        // A stored delay opens the seconds input, which takes it over; a zero
                        // delay keeps the preselected "no delay" row.
                        LinearLayout linearLayoutDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
                        if (linearLayoutDelay.getChildCount() > 0 && homeegramUserPresenceElement.getActionDelay() != 0) {
                            onActionAttributeDelayLineClick(linearLayoutDelay.getChildAt(1));
                        }

                    }
                }
            }

            // Webhook actions are matched by getActionWebhookID.
            if(actionType == -110) {
                for (HomeegramActionWebhook webhook : homeegram.getHomeegramActionWebhooks()) {
                    if (webhook.getActionWebhookID() == actionID) {

                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramActionWebhook(webhook.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the WEBHOOK: KIND
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -110) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }

                        // Set webhook URL, and set the style
                        CustomEditText customEditTextName = rootView.findViewById(R.id.list_row_action_webhook_url_edittext);
                        customEditTextName.setStyle(1);
                        // URL and body are decoded from the list entry before they are shown, and
                        // both fields use style 1.
                        customEditTextName.setText(Functions.decodeUTF(webhook.getUrl()));
                        CustomEditText customEditTextBody = rootView.findViewById(R.id.list_row_action_webhook_body_edittext);
                        customEditTextBody.setStyle(1);
                        customEditTextBody.setText(Functions.decodeUTF(webhook.getBody()));

                        // Hide the additional plus button
                        Button plusButton = rootView.findViewById(R.id.list_row_action_webhook_button);
                        // INVISIBLE keeps the button's space in the layout, unlike GONE.
                        plusButton.setVisibility(View.INVISIBLE);

                        // Set the spinner parts
                        Spinner spinnerMethode = rootView.findViewById(R.id.list_row_action_webhook_spinner_methode);
                        SpinnerStringAdapter spinnerStringAdapterMethode = (SpinnerStringAdapter) spinnerMethode.getAdapter();
                        // The spinner is selected by the decoded method text, so it has to equal
                        // one of the adapter's strings.
                        int spinnerPositionMethode = spinnerStringAdapterMethode.getPosition(Functions.decodeUTF(webhook.getMethod()));
                        spinnerMethode.setSelection(spinnerPositionMethode);

                        Spinner spinnerContentType = rootView.findViewById(R.id.list_row_action_webhook_spinner_content_type);
                        SpinnerStringAdapter spinnerStringAdapterContentType = (SpinnerStringAdapter) spinnerContentType.getAdapter();
                        int spinnerPositionContentType = spinnerStringAdapterContentType.getPosition(Functions.decodeUTF(webhook.getContentType()));
                        spinnerContentType.setSelection(spinnerPositionContentType);


                        // Only the webhook branch of the update path calls this, passing true.
                        checkCommitButtonVisability(true);

                        // Create the virtual object
                        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

                        // Decode all texts first
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setContentType(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getContentType()));
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setMethod(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getMethod()));
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setBody(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getBody()));
                        triggerConditonActionVirtualElement.getHomeegramActionWebhook().setUrl(Functions.decodeUTF(triggerConditonActionVirtualElement.getHomeegramActionWebhook().getUrl()));

                        // The final object is given the webhook whose fields were just decoded.
                        homeegramActionVirtualFinalObject.setHomeegramActionWebhook(triggerConditonActionVirtualElement.getHomeegramActionWebhook());

                        // This runs before the delay layout is read below.
                        setDelayContentLayout();
                        LinearLayout linearLayoutDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
                        // Only the presence of any child is checked. A zero delay clicks child 2
                        // and any other delay clicks child 1, so child 0 is never chosen. A zero
                        // delay needs at least three children, because getChildAt returns null for
                        // an index out of range.
                        if (linearLayoutDelay.getChildCount() > 0) {
                            if (webhook.getDelay() == 0) {
                                onActionAttributeDelayLineClick(linearLayoutDelay.getChildAt(2));
                            } else {
                                onActionAttributeDelayLineClick(linearLayoutDelay.getChildAt(1));
                            }
                        }

                    }
                }
            }

            if(actionType == -111) {
                for (HomeegramActionGroup homeegramActionGroup : homeegram.getHomeegramActionGroups()) {
                    if (homeegramActionGroup.getActionGroupID() == actionID) {

                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramActionGroup(homeegramActionGroup.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the GROUP ACTION: KIND
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -111) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }

                        // Set the values for the GROUP GROUPS
                        LinearLayout linearLayoutGroups = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_content_layout);
                        for (int i = 0; i < linearLayoutGroups.getChildCount(); i++) {
                            if ((int) linearLayoutGroups.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionGroup().getGroupID()) {
                                onActionGroupLineClick(linearLayoutGroups.getChildAt(i));
                                break;
                            }
                        }

                        // Set the values for the GROUP STATE
                        LinearLayout linearLayoutGroupsState = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_content_layout);
                        // Rows are tagged with an attribute ID and matched by that attribute's type;
                        // child 0 is the header.
                        for (int i = 1; i < linearLayoutGroupsState.getChildCount(); i++) {
                            if (APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) linearLayoutGroupsState.getChildAt(i).getTag()).getAttributeType() == triggerConditonActionVirtualElement.getHomeegramActionGroup().getAttributeType()) {
                                onActionGroupAttributeTypeLineClick(linearLayoutGroupsState.getChildAt(i));
                                break;
                            }
                        }

                        // Set the values for the GROUP MODE
                        LinearLayout linearLayoutChooseMode = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);
                        // The stored command picks its mode row; the jump commands 6 and 7 pick the
                        // increment and decrement rows.
                        String[] modeTags = {"", "setValue", "copyValue", "toggleValue", "incrementValue", "decrementValue", "incrementValue", "decrementValue"};
                        for (int i = 0; i < linearLayoutChooseMode.getChildCount(); i++) {
                            if (homeegramActionGroup.getCommand() < modeTags.length && modeTags[homeegramActionGroup.getCommand()].equals(linearLayoutChooseMode.getChildAt(i).getTag())) {
                                onActionGroupChooseModeLineClick(linearLayoutChooseMode.getChildAt(i));
                                break;
                            }
                        }

                        // If there are values to choose from,
                        // select the stored value
                        LinearLayout linearLayoutGroupsValue = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);
                        // A stored value is selected only when the layout has more than two
                        // children. Matching starts at child 1, and each row's tag is a
                        // HomeegramActionVirtualObject whose group value is compared.
                        if (linearLayoutGroupsValue.getChildCount() > 2) {
                            for (int i = 1; i < linearLayoutGroupsValue.getChildCount(); i++) {
                                HomeegramActionVirtualObject homeegramActionVirtualObject = (HomeegramActionVirtualObject) linearLayoutGroupsValue.getChildAt(i).getTag();
                                HomeegramActionGroup homeegramActionGroup1 = homeegramActionVirtualObject.getHomeegramActionGroup();
                                if (triggerConditonActionVirtualElement.getHomeegramActionGroup().getValue() == homeegramActionGroup1.getValue()) {
                                    onActionGroupAttributeValueLineClick(linearLayoutGroupsValue.getChildAt(i));
                                    break;
                                }
                            }
                        }

                        // If sourceattribute is not 0, load the copy from attribute button
                        if (homeegramActionGroup.getSourceAttributeID() != 0) {
                            // Set the values for the GROUP copy node
                            LinearLayout linearLayoutCopyNode = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);
                            // The source attribute is looked up first to find its node. The node
                            // row is clicked before the source attribute rows are searched.
                            Attribute copy_attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionGroup.getSourceAttributeID());
                            Node copy_node = APILocalData.getAPILocalDataReference(getContext()).getNode(copy_attribute.getNodeID());

                            for (int i = 0; i < linearLayoutCopyNode.getChildCount(); i++) {
                                // Copy node rows are matched by the keyed node tag, as in the
                                // attribute branch.
                                if ((int) linearLayoutCopyNode.getChildAt(i).getTag(R.id.tag_trigger_node_id) == copy_node.getNodeID()) {
                                    onActionGroupAttributeCopyNodeLineClick(linearLayoutCopyNode.getChildAt(i));
                                    break;
                                }
                            }

                            // Set the default attribute to copy value from
                            LinearLayout linearLayoutAttributesCopy = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);
                            for (int i = 0; i < linearLayoutAttributesCopy.getChildCount(); i++) {
                                if ((int) linearLayoutAttributesCopy.getChildAt(i).getTag() == homeegramActionGroup.getSourceAttributeID()) {
                                    // There is no break, so every row tagged with the source
                                    // attribute ID is clicked.
                                    onActionGroupAttributeCopySourceAttributeLineClick(linearLayoutAttributesCopy.getChildAt(i));
                                }
                            }
                        }

                        // Set the delay
                        LinearLayout linearLayoutDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
                        if (linearLayoutDelay.getChildCount() > 0) {
                            if (homeegramActionGroup.getDelay() == 0) {
                                // Same delay rule as the attribute delay: child 2 for a zero
                                // delay, child 1 otherwise, and child 0 never.
                                onActionGroupDelayLineClick(linearLayoutDelay.getChildAt(2));
                            } else {
                                onActionGroupDelayLineClick(linearLayoutDelay.getChildAt(1));
                            }
                        }

                    }
                }
            }

            if(actionType == -114) {
                for (HomeegramActionHomeegram homeegramActionHomeegram : homeegram.getHomeegramActionHomeegrams()) {
                    // Homeegram actions are matched by getActionHommegramID.
                    if (homeegramActionHomeegram.getActionHommegramID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramActionHomeegram(homeegramActionHomeegram.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the HOMEEGRAM: Kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -114) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutTargetHomeegram = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout);
                        // Target homeegram rows are compared from child 1 onward.
                        for (int i = 1; i < linearLayoutTargetHomeegram.getChildCount(); i++) {
                            if ((int) linearLayoutTargetHomeegram.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getTargetHomeegramID()) {
                                onActionHomeegramLineClick(linearLayoutTargetHomeegram.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutTargetHomeegramEvent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout);
                        // Event rows are compared from child 1 onward, after the target homeegram
                        // row has been clicked.
                        for (int i = 1; i < linearLayoutTargetHomeegramEvent.getChildCount(); i++) {
                            if ((int) linearLayoutTargetHomeegramEvent.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getTargetHomeegramEvent()) {
                                onActionHomeegramEventLineClick(linearLayoutTargetHomeegramEvent.getChildAt(i));
                                break;
                            }
                        }

                        LinearLayout linearLayoutTargetHomeegramDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
                        if (linearLayoutTargetHomeegramDelay.getChildCount() > 0) {
                            // Same delay rule: child 2 for a zero delay, child 1 otherwise.
                            if (homeegramActionHomeegram.getDelay() == 0) {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(2));
                            } else {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(1));
                            }
                        }
                    }
                }
            }

            // Plan and scenario actions
            if(actionType == -132) {

                for (HomeegramActionPlan homeegramActionPlan : homeegram.getHomeegramActionPlans()) {
                    // Plan actions are matched by getActionHommegramID as well.
                    if (homeegramActionPlan.getActionHommegramID() == actionID) {

                        // Check if its a plan or scenario selected
                        if(APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionPlan.getTargetPlanID()).getType() < 50) {
                            // Clone the element
                            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE);
                            triggerConditonActionVirtualElement.setHomeegramActionPlan(homeegramActionPlan.getDeepValueCopy());
                            triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());


                            // Set the action kind
                            LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                if ((int) linearLayout.getChildAt(i).getTag() == -132) {
                                    onActionKindLineClick(linearLayout.getChildAt(i));
                                    break;
                                }
                            }


                            LinearLayout linearLayoutPlan = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);
                            // Plan rows are matched by target plan ID, starting at child 1.
                            for (int i = 1; i < linearLayoutPlan.getChildCount(); i++) {
                                if ((int) linearLayoutPlan.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanID()) {
                                    onActionPlanLineClick(linearLayoutPlan.getChildAt(i));
                                    break;
                                }
                            }


                            LinearLayout linearLayoutPlanEvent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
                            // The event row is chosen after the plan row has been clicked.
                            for (int i = 1; i < linearLayoutPlanEvent.getChildCount(); i++) {
                                if ((int) linearLayoutPlanEvent.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanEvent()) {
                                    onActionPlanEventLineClick(linearLayoutPlanEvent.getChildAt(i));
                                    break;
                                }
                            }


                            // For plan event 3, also select the stored plan variable
                            if(triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanEvent() == 3) {
                                LinearLayout linearLayoutPlanVariable = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);
                                // Variable rows are matched by the plan action's value, from child
                                // 1 onward.
                                for (int i = 1; i < linearLayoutPlanVariable.getChildCount(); i++) {
                                    if ((int) linearLayoutPlanVariable.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getValue()) {
                                        onActionPlanVariableLineClick(linearLayoutPlanVariable.getChildAt(i));
                                        break;
                                    }
                                }
                            }

                        } else {
                            // Clone the element
                            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                            // This is a scenario action, main type -140, although it was reached
                            // through action_type -132 and the plan action list.
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_SCENARIO_TYPE);
                            triggerConditonActionVirtualElement.setHomeegramActionPlan(homeegramActionPlan.getDeepValueCopy());
                            triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());


                            // Set the action kind
                            LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                if ((int) linearLayout.getChildAt(i).getTag() == -140) {
                                    onActionKindLineClick(linearLayout.getChildAt(i));
                                    break;
                                }
                            }

                            LinearLayout linearLayoutScenario = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);
                            // Scenario rows are matched by the same target plan ID field that plan
                            // rows use.
                            for (int i = 1; i < linearLayoutScenario.getChildCount(); i++) {
                                if ((int) linearLayoutScenario.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanID()) {
                                    onActionScenarioLineClick(linearLayoutScenario.getChildAt(i));
                                    break;
                                }
                            }

                            LinearLayout linearLayoutPlanEvent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
                            // Scenarios share the plan event layout with plans.
                            for (int i = 1; i < linearLayoutPlanEvent.getChildCount(); i++) {
                                if ((int) linearLayoutPlanEvent.getChildAt(i).getTag() == triggerConditonActionVirtualElement.getHomeegramActionPlan().getTargetPlanEvent()) {
                                    onActionPlanEventLineClick(linearLayoutPlanEvent.getChildAt(i));
                                    break;
                                }
                            }
                        }


                        // Plan and scenario actions both reuse the homeegram delay layout, with
                        // child 2 for a zero delay and child 1 otherwise.
                        LinearLayout linearLayoutTargetHomeegramDelay = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
                        if (linearLayoutTargetHomeegramDelay.getChildCount() > 0) {
                            if (homeegramActionPlan.getDelay() == 0) {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(2));
                            } else {
                                onActionHomeegramDelayLineClick(linearLayoutTargetHomeegramDelay.getChildAt(1));
                            }
                        }
                    }
                }
            }

            if(actionType == -109) {
                for (HomeegramActionTTS homeegramActionTTS : homeegram.getHomeegramActionTTSs()) {
                    if (homeegramActionTTS.getActionTTSID() == actionID) {
                        // Clone the element
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE);
                        triggerConditonActionVirtualElement.setHomeegramActionTTS(homeegramActionTTS.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());

                        // Set the values for the TTS: Kind
                        LinearLayout linearLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if ((int) linearLayout.getChildAt(i).getTag() == -109) {
                                onActionKindLineClick(linearLayout.getChildAt(i));
                            }
                        }
                        // TTS: TEXT MESSAGE
                        ttsText = Functions.decodeUTF(homeegramActionTTS.getText());
                        setActionTTSTextSetContent();
                    }
                }
            }

        } else {
            // A new action starts from an empty virtual element, and the commit button check is
            // run with false.
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            checkCommitButtonVisability(false);
        }

    }

	/**
	 * Replays a saved attribute action onto the screen by simulating the clicks a user would make,
	 * in this order: attribute type, command, attribute, copy source, transition, then delay. Each
	 * later lookup reads whatever children its layout holds at that moment, so reordering the
	 * steps changes what is found.
	 */
	private void loadAttributeContent(HomeegramActionAttribute homeegramActionAttribute)
	{
		LinearLayout action_attribute_types_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attribute_types_content_layout);
		for(int i = 0; i< action_attribute_types_content_layout.getChildCount(); i++)
		{
			if((Integer)action_attribute_types_content_layout.getChildAt(i).getTag() == homeegramActionAttribute.getAttributeID())
			{
				onActionAttributeTypeLineClick(action_attribute_types_content_layout.getChildAt(i));
				break;
			}
		}


		LinearLayout choose_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_content_layout);
		int command = homeegramActionAttribute.getCommand();
		if(command == Defines.CAActionAttributeCommandSet)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(1));
		}
		else if(command == Defines.CAActionAttributeCommandCopy)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(2));
		}
		else if(command == Defines.CAActionAttributeCommandToggle)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(3));
		}
		else if(command == Defines.CAActionAttributeCommandIncrement || command == Defines.CAActionAttributeCommandIncrementJump)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(3));
		}
		else if(command == Defines.CAActionAttributeCommandDecrement || command == Defines.CAActionAttributeCommandDecrementJump)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(4));

		}

		// Commands 4 to 7 also get the behaviour content, built after their choose line has been
		// clicked. Commands 4 and 6 share child 3 with command 3, and 5 and 7 share child 4. Child
		// 0 is never selected here.
		if(command == Defines.CAActionAttributeCommandIncrement || command == Defines.CAActionAttributeCommandIncrementJump|| command == Defines.CAActionAttributeCommandDecrement|| command == Defines.CAActionAttributeCommandDecrementJump)
		{
			setActionAttributeChooseBehaviourContent(command);
		}



		LinearLayout action_attributes_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_content_layout);
		int x = 0;
		boolean attributeFound = false;
		while(x < action_attributes_content_layout.getChildCount())
		{
			// A child whose tag is null or not a HomeegramActionVirtualObject throws here. The
			// exception is logged and the scan moves on to the next child.
			try
			{
				HomeegramActionVirtualObject homeegramActionVirtualObject = (HomeegramActionVirtualObject) action_attributes_content_layout.getChildAt(x).getTag();
				if (homeegramActionVirtualObject.getHomeegramActionAttribute().getAttributeID() == homeegramActionAttribute.getAttributeID())
				{
					onActionAttributeLineClick(action_attributes_content_layout.getChildAt(x));
					attributeFound = true;
					break;
				}
			}
			catch(Exception exception)
			{
				Log.e("onActivityCreated", "don't find attribute child(Attributes), Error: " + exception.getMessage());
			}

			x++;
		}

		if(!attributeFound)
		{
			x = 0;
			while (x < action_attributes_content_layout.getChildCount())
			{
				try
				{
					HomeegramActionVirtualObject homeegramActionVirtualObject = (HomeegramActionVirtualObject) action_attributes_content_layout.getChildAt(x).getTag();
					if (homeegramActionVirtualObject.getHomeegramActionAttribute().getAttributeID() == homeegramActionAttribute.getAttributeID())
					{
						onActionAttributeLineClick(action_attributes_content_layout.getChildAt(x));
						break;
					}
				}
				catch (Exception exception)
				{
					Log.e("onActivityCreated", "don't find attribute child(AttributesSlider), Error: " + exception.getMessage());

				}

				x++;
			}
		}


		// A source attribute ID of 0 means there is no copy source, and the whole copy section is
		// skipped. The node line is clicked before the source attribute line.
		if(homeegramActionAttribute.getSourceAttributeID() != 0)
		{
			LinearLayout action_attributes_content_copy_node_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
			Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionAttribute.getSourceAttributeID());

			Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
			for(int i = 0; i< action_attributes_content_copy_node_layout.getChildCount(); i++)
			{
				// The node ID is stored under the tag_trigger_node_id key, not under the default
				// tag.
				if((int)action_attributes_content_copy_node_layout.getChildAt(i).getTag(R.id.tag_trigger_node_id) == node.getNodeID())
				{
					onActionAttributeCopyNodeLineClick(action_attributes_content_copy_node_layout.getChildAt(i));
					break;
				}
			}

			LinearLayout  action_attributes_copy_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
			// This loop has no break, so every child whose tag matches the source attribute ID is
			// clicked.
			for(int i = 0; i< action_attributes_copy_content_layout.getChildCount(); i++)
			{
				if((int)action_attributes_copy_content_layout.getChildAt(i).getTag() == homeegramActionAttribute.getSourceAttributeID())
				{
					onActionAttributeCopySourceAttributeLineClick(action_attributes_copy_content_layout.getChildAt(i));
				}
			}

		}

		LinearLayout action_attributes_content_transition_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);
		if(action_attributes_content_transition_layout.getChildCount() > 0)
		{
			// A transition time of -1 selects child 2, and any other value selects child 1. This
			// only happens when the layout has children.
			if(homeegramActionAttribute.getTransitionTime() == -1)
			{
				onActionAttributeTransitionLineClick(action_attributes_content_transition_layout.getChildAt(2));
			}
			else
			{
				onActionAttributeTransitionLineClick(action_attributes_content_transition_layout.getChildAt(1));
			}
		}

		LinearLayout action_attributes_content_delay_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
		if(action_attributes_content_delay_content_layout.getChildCount() > 0)
		{
			// A delay of 0 selects child 2, and any other delay selects child 1.
			if(homeegramActionAttribute.getDelay() == 0)
			{
				onActionAttributeDelayLineClick(action_attributes_content_delay_content_layout.getChildAt(2));
			}
			else
			{
				onActionAttributeDelayLineClick(action_attributes_content_delay_content_layout.getChildAt(1));
			}
		}


	}

	/**
	 * INVISIBLE hides the button but keeps its layout space, unlike GONE.
	 */
	private void checkCommitButtonVisability(boolean visability)
	{
		if(visability)
		{
			commitButton.setVisibility(View.VISIBLE);
		}
		else
		{
			commitButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * v.getTop() is read when the runnable runs, 150 ms later, not when this is called.
	 * smoothScrollBy scrolls relative to the current position, by v.getTop() pixels.
	 */
	private void smoothScrollToBottom(View v)
	{
		try
		{
			int delay = 150;

			// A Handler built this way binds to the calling thread's Looper, so this must be
			// called from a thread that has one.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					scrollView.smoothScrollBy(0, v.getTop());
				}
			}, delay);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Handles a click on a row that picks an action kind. It clears every content section, while
	 * the old action object still backs them, and then starts a fresh action object before
	 * building the section for the chosen kind. The kind is identified by the negative int stored
	 * as the row's tag.
	 */
	private void onActionKindLineClick(View view)
	{
		removeActionNodesContent();
		removeActionGroupContent();
		removeActionHomeegramContent();
		removeActionPlanContent();
		removeActionAttributesContent();
		removeActionAttributeTypesContent();
		removeActionAttributesWithSliderContent();
		removeActionNotificationToWhomContent();
		removeActionNotificationUsersContent();
		removeActionNotificationKindContent();
		removeActionNotificationNotificationTextContent();
		removeActionTTSTextContent();
		removeActionWebhookContent();
		removeActionTextBottom();
		removeActionHomeeModeContent();
		removeActionNotificationDelaySecondsLayout();
		removeActionNotificationDelayContent();
		removeNotificationPriorityContent();
		removeActionScenarioContent();
		removeActionPlanEventContent();
		removenActionPlanVariableContent();
		removeActionPresenceContent();
		removeUserSelectionContent();
		homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

		TextView text = view.findViewById(R.id.list_row_trigger_condition_action_name_text);
		text.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

		int matchID = (int)(view.getTag());

		LinearLayout kind_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
		for(int i=0; i<kind_content_layout.getChildCount(); i++)
		{
			ImageView icon = kind_content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

			// Each kind row must carry an int tag. A null or non-int tag throws here.
			int tag = (int)kind_content_layout.getChildAt(i).getTag( );

			if(tag != matchID)
			{
				text = kind_content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				if (text != null)
				{
					text.setTextColor(getContext().getResources().getColor(R.color.black));

				}
				if (icon != null)
				{
					// The icon is cleared before the switch runs. A tag with no case, such as
					// -109, is left with no icon.
					icon.setImageDrawable(null);
					icon.setImageResource(0);

					switch (tag)
					{
						// getIdentifier returns 0 for a name it cannot find, and
						// setImageResource(0) shows nothing.
						case -132: icon.setImageResource(getResources().getIdentifier("monochromeicon_plan", "drawable", getActivity().getPackageName())); break;
						case -110: icon.setImageResource(getResources().getIdentifier("monochromeicon_event", "drawable", getActivity().getPackageName())); break;
						case -140: icon.setImageResource(getResources().getIdentifier("monochromeicon_scenario", "drawable", getActivity().getPackageName())); break;
						case -117: icon.setImageResource(getResources().getIdentifier("monochromeicon_homee", "drawable", getActivity().getPackageName())); break;
						case -111: icon.setImageResource(getResources().getIdentifier("monochromeicon_group", "drawable", getActivity().getPackageName())); break;

						case -137: icon.setImageResource(getResources().getIdentifier("monochromeicon_location", "drawable", getActivity().getPackageName())); break;
						case -108: icon.setImageResource(getResources().getIdentifier("monochromeicon_notification", "drawable", getActivity().getPackageName())); break;
						case -107: icon.setImageResource(getResources().getIdentifier("monochromeicon_node", "drawable", getActivity().getPackageName())); break;
						case -114: icon.setImageResource(getResources().getIdentifier("monochromeicon_homeegram", "drawable", getActivity().getPackageName())); break;
						default: break;
					}
				}
			}
			else
			{
				if (icon != null)
				{
					icon.setImageDrawable(null);
					icon.setImageResource(0);

					switch (matchID)
					{
						case -132: icon.setImageResource(getResources().getIdentifier("pinkicon_plan", "drawable", getActivity().getPackageName())); break;
						case -110: icon.setImageResource(getResources().getIdentifier("pinkicon_event", "drawable", getActivity().getPackageName())); break;
						case -140: icon.setImageResource(getResources().getIdentifier("pinkicon_scenario", "drawable", getActivity().getPackageName())); break;
						case -117: icon.setImageResource(getResources().getIdentifier("pinkicon_homee", "drawable", getActivity().getPackageName())); break;
						case -111: icon.setImageResource(getResources().getIdentifier("pinkicon_group", "drawable", getActivity().getPackageName())); break;

						case -137: icon.setImageResource(getResources().getIdentifier("pinkicon_location", "drawable", getActivity().getPackageName())); break;
						case -108: icon.setImageResource(getResources().getIdentifier("pinkicon_notification", "drawable", getActivity().getPackageName())); break;
						case -107: icon.setImageResource(getResources().getIdentifier("pinkicon_node", "drawable", getActivity().getPackageName())); break;
						case -114: icon.setImageResource(getResources().getIdentifier("pinkicon_homeegram", "drawable", getActivity().getPackageName())); break;
						default: break;
					}

				}
			}



		}

		// Only -109 shows the commit button right away. Every other kind hides it until more
		// choices are made.
		switch (((int)(view.getTag())))
		{
			case -132: setActionPlanContent(); checkCommitButtonVisability(false); break;
			case -140: setActionScenarioContent(); checkCommitButtonVisability(false); break;
			case -117: setActionHomeModeSetContent(); checkCommitButtonVisability(false); break;
			// The group kind replaces the object again and attaches an empty HomeegramActionGroup.
			// The group text is then initialised from that empty group.
			case -111:
				homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
				homeegramActionVirtualFinalObject.setHomeegramActionGroup(new HomeegramActionGroup());
				HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, 0, null, "");
				setActionGroupContent(); checkCommitButtonVisability(false);
				break;

			case -137: setActionPresenceSetContent(); checkCommitButtonVisability(false); break;
			case -108:
				setActionNotificationKindSetContent();
				setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), null, null, null, false, false));
				checkCommitButtonVisability(false);
				break;

			case -107: setActionNodesSetContent(); checkCommitButtonVisability(false); break;
			case -114: setActionHomeegramContent(); checkCommitButtonVisability(false); break;
			case -109: setActionTTSTextSetContent(); checkCommitButtonVisability(true); break;
			case -110: setActionWebhookSetContent(); checkCommitButtonVisability(false); break;
			default: checkCommitButtonVisability(false); break;
		}
	}

    // --- result objects



    // ---- listener



    private void setActionKindSetContent()
    {
        // The order of this list is the order of the rows on screen. The header must stay first.
        List<TriggerConditonActionVirtualElement> kindList = new ArrayList<>();

        TriggerConditonActionVirtualElement header = new TriggerConditonActionVirtualElement();
        // The header row gets a tag but no click listener, so it is not selectable.
        header.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_HEADER);
        kindList.add(header);

        TriggerConditonActionVirtualElement homeeelement = new TriggerConditonActionVirtualElement();
        homeeelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEMODE_TYPE);
        kindList.add(homeeelement);

        TriggerConditonActionVirtualElement deviceelement = new TriggerConditonActionVirtualElement();
        deviceelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE);
        kindList.add(deviceelement);

        TriggerConditonActionVirtualElement homeegramelement = new TriggerConditonActionVirtualElement();
        homeegramelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE);
        kindList.add(homeegramelement);

        TriggerConditonActionVirtualElement planelement = new TriggerConditonActionVirtualElement();
        planelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE);
        kindList.add(planelement);

        TriggerConditonActionVirtualElement scenarioelement = new TriggerConditonActionVirtualElement();
        scenarioelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_SCENARIO_TYPE);
        kindList.add(scenarioelement);

        TriggerConditonActionVirtualElement groupelement = new TriggerConditonActionVirtualElement();
        groupelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE);
        kindList.add(groupelement);

        TriggerConditonActionVirtualElement notificationelement = new TriggerConditonActionVirtualElement();
        notificationelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE);
        kindList.add(notificationelement);

        TriggerConditonActionVirtualElement webhookelement = new TriggerConditonActionVirtualElement();
        webhookelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE);
        kindList.add(webhookelement);

        // no row is built for this type below
        TriggerConditonActionVirtualElement otherelement = new TriggerConditonActionVirtualElement();
        otherelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE);
        kindList.add(otherelement);

        // The user kind is added last, and only when showUserTrigger allows it.
        if (showUserTrigger()) {
            TriggerConditonActionVirtualElement userelement = new TriggerConditonActionVirtualElement();
            userelement.setTriggerConditionActionMainType(TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE);
            kindList.add(userelement);
        }

        // Rows are appended without clearing this layout first, so each call adds a full new set
        // of rows.
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);

        for (TriggerConditonActionVirtualElement element : kindList) {

            switch (element.getTriggerConditionActionMainType())
            {
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEMODE_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_HEADER:
                {
                    RelativeLayout kindHRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

                    TextView kindHRelativeText = kindHRelativeLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
                    kindHRelativeText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));

                    kindHRelativeLayout.setTag(-203);
                    content.addView(kindHRelativeLayout);
                }
                break;
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_SCENARIO_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE:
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
                case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE:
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
            if (user.getRole() == Defines.CAUserRoleAdmin || user.getRole() == Defines.CAUserRoleStandard || user.getRole() == Defines.CAUserRoleLimited) {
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


    // personal onclick listeners





    // delay content
    private void setHomeegramDelayContentLayout() {

        LinearLayout homeegramDelayContentLayout =
                (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
        // Clearing first keeps a rebuild from appending a second copy of the rows.
        if (homeegramDelayContentLayout.getChildCount() > 0) {
            homeegramDelayContentLayout.removeAllViews();
        }

        // The commit button is hidden while the list is rebuilt and is shown again by the
        // preselected "no delay" row below.
        checkCommitButtonVisability(false);

        RelativeLayout currentLayoutItem;

        // Header
        currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerTextView =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        homeegramDelayContentLayout.addView(currentLayoutItem);

        // Delay
        currentLayoutItem =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView delayText =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
        delayText.setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Tag 21 marks the delay row and tag 20 the no-delay row. onActionHomeegramDelayLineClick
        // switches on these values.
        currentLayoutItem.setTag(TAG_DELAY_AFTER);
        homeegramDelayContentLayout.addView(currentLayoutItem);
        currentLayoutItem.setOnClickListener(actionHomeegramDelayListener);

        // No Delay
        currentLayoutItem =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView noDelayText =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
        noDelayText.setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        currentLayoutItem.setTag(TAG_DELAY_NOW);
        // The tag was set to 20 one line above, so this branch always runs. Each rebuild of the
        // delay list therefore preselects "no delay", resets the delay to 0 and shows the commit
        // button.
        if ((Integer) currentLayoutItem.getTag() == TAG_DELAY_NOW) {
            noDelayText.setTextColor(getContext().getResources().getColor(R.color.homeegram_main_color));
            checkCommitButtonVisability(true);
            // A homeegram action takes precedence over a plan action. Only the homeegram branch
            // refreshes the bottom action text.
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(0);
                checkCommitButtonVisability(true);

                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
            }
            else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay(0);
                checkCommitButtonVisability(true);
            }
        }

        homeegramDelayContentLayout.addView(currentLayoutItem);
        currentLayoutItem.setOnClickListener(actionHomeegramDelayListener);

        // The list is scrolled into view so the newly added choices are visible.
        smoothScrollToBottom(homeegramDelayContentLayout);
    }

    // click method

    private void onActionHomeegramDelayLineClick(View v) {

        // Any open seconds section is removed first, so switching between delay and no delay never
        // leaves stale input behind.
        removeActionHomeegramDelaySecondsLayout();

        TextView changedTextView;
        TextView changedAllTextView;
        LinearLayout currentContentLayout;
        View currentLayoutItem;
        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        // rest color back to black
        currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            currentLayoutItem = currentContentLayout.getChildAt(i);
            // Tags are compared by reference. This still skips only the clicked row because the
            // clicked view is itself one of these children and tags within one list are distinct.
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView = (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView != null)
                {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // This repeats the no-delay preselection from setHomeegramDelayContentLayout for when the
        // user taps the row again.
        if ((Integer) v.getTag() == TAG_DELAY_NOW) {
            checkCommitButtonVisability(true);
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(0);
                checkCommitButtonVisability(true);

                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
            }
            else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay(0);
               checkCommitButtonVisability(true);
            }

        }
        else if ((Integer) v.getTag() == TAG_DELAY_AFTER) {
            // Committing waits until a number of seconds has been chosen in the seconds section.
            checkCommitButtonVisability(false);
            setActionHomeegramDelaySecondsLayout();
        }
    }

    /**
     * Hiding the commit button here means it returns only through a new delay choice.
     */
    private void removeActionHomeegramDelayContent() {
        // Delay Layout
        LinearLayout delayContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout);
        if (delayContentLayout.getChildCount() > 0) {
            delayContentLayout.removeAllViews();
        }

        removeActionHomeegramDelaySecondsLayout();

        checkCommitButtonVisability(false);
    }

    // PLan Content
    private void setActionPlanContent() {

        // Choosing the plan category replaces the working action object, so any earlier action
        // choice is dropped. Only a plan action is set here, which leaves the homeegram action
        // null.
        removeActionHomeeModeContent();

        HomeegramActionPlan newHomeegramActionPlan = new HomeegramActionPlan();
        newHomeegramActionPlan.setActionHommegramID(homeegram.getHomeegramID());

        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        homeegramActionVirtualFinalObject.setHomeegramActionPlan(newHomeegramActionPlan);

        APILocalData localDataReference = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<Plan> totalPlanArrayList = localDataReference.getPlans();
        ArrayList<Plan> planArrayList = new ArrayList<>();

        for (Plan plan : totalPlanArrayList) {
            // Only plans with a type below 50 are listed here. Scenarios come from
            // PlanManager.getScenarios instead.
            if (plan.getType() < 50) {
                planArrayList.add(plan);
            }
        }

        if (totalPlanArrayList.size() != 0) {

            LinearLayout planContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);
            if (planContentLayout.getChildCount() > 0) {
                planContentLayout.removeAllViews();
            }

            RelativeLayout currentLayoutItem;

            // Header
            currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView planHeaderTextView =
                    (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            planHeaderTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPLAN));
            // The header carries tag 0 so it stays distinct from the plan ID tags during the
            // recolor loop.
            currentLayoutItem.setTag(0);
            planContentLayout.addView(currentLayoutItem);

            for (Plan currentPlan : planArrayList) {

                currentLayoutItem =
                        (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                ImageView currentPlanIcon = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
                TextView currentPlanNameText =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);

                PlanManager.setPlanNameAndIconForHomeegrams(currentPlanIcon, currentPlanNameText, currentPlan, getContext());

                // The tag holds the plan ID. The click handler reads it back as the target plan ID
                // and uses it to fetch the plan for each row's icon.
                currentLayoutItem.setTag(currentPlan.getPlanID());
                planContentLayout.addView(currentLayoutItem);

                currentLayoutItem.setOnClickListener(actionPlanListener);
            }

            smoothScrollToBottom(planContentLayout);

        }
    }

    // click action
    private void onActionPlanLineClick(View v) {
        // Picking a different plan invalidates every choice below it. Clearing events also clears
        // the delay section and hides the commit button.
        removeActionPlanEventContent();
        removenActionPlanVariableContent();

        TextView changedTextView;
        TextView changedAllTextView;
        View currentLayoutItem;

        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // rest color back to black
        LinearLayout currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            ImageView iconImageView;
            currentLayoutItem = currentContentLayout.getChildAt(i);
            iconImageView = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView!=null) {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }

                // Rows without the icon view are skipped before their tag is used to look up a
                // plan.
                if (iconImageView != null) {
                    IconManager.setPlanMonochromeIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) currentLayoutItem.getTag()), getContext());
                }
            } else {

                if (iconImageView != null) {
                    IconManager.setPlanPinkIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) v.getTag()), getContext());
                }
            }
        }

        // This must run before setActionPlanEventContent, which reads the target plan ID to decide
        // whether to offer the type 1 options. The action text below also depends on it.
        homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanID((Integer) v.getTag());

        String changedActionText =
                PlanManager.getHomeegramActionPlanText(getActivity(),
                        homeegramActionVirtualFinalObject,
                        null);
        setActionTextBottom(changedActionText);

        setActionPlanEventContent();
    }

    /**
     * This clears the plan rows. Through removeActionHomeegramEventContent it also clears the
     * delay sections beneath them.
     */
    private void removeActionPlanContent() {

        // remove plan content and lower contents
        LinearLayout actionHomeegramContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_content_layout);

        if (actionHomeegramContent.getChildCount() > 0) {
            actionHomeegramContent.removeAllViews();
        }

        removeActionHomeegramEventContent();
    }

    // scenario
    private void setActionScenarioContent() {

        // Scenarios are stored as plan actions, so the same replacement of the working action
        // object happens here.
        removeActionHomeeModeContent();

        HomeegramActionPlan newHomeegramActionPlan = new HomeegramActionPlan();
        newHomeegramActionPlan.setActionHommegramID(homeegram.getHomeegramID());

        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
        homeegramActionVirtualFinalObject.setHomeegramActionPlan(newHomeegramActionPlan);

        APILocalData localDataReference = APILocalData.getAPILocalDataReference(getContext());

        ArrayList<Plan> totalPlanArrayList = localDataReference.getPlans();
        ArrayList<Plan> scenarioArrayList = PlanManager.getScenarios(totalPlanArrayList);

        if (scenarioArrayList.size() != 0) {

            LinearLayout scenarioContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);
            if (scenarioContentLayout.getChildCount() > 0) {
                scenarioContentLayout.removeAllViews();
            }

            RelativeLayout currentLayoutItem;

            // Header
            currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView scenarioHeaderTextView =
                    (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            scenarioHeaderTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSCENARIO));
            currentLayoutItem.setTag(0);
            scenarioContentLayout.addView(currentLayoutItem);

            for (Plan currentPlan : scenarioArrayList) {

                currentLayoutItem =
                        (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_with_icon_check_moment_layout, null);
                ImageView currentPlanIcon = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
                TextView currentPlanNameText =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                TextView currentPlanCheckMomentText =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_descritption_text);

                PlanManager.setScenarioNameAndIconForHomeegrams(currentPlanIcon, currentPlanNameText, currentPlanCheckMomentText, currentPlan, getContext());

                // As with plans, the tag is the scenario's plan ID, read back by
                // onActionScenarioLineClick.
                currentLayoutItem.setTag(currentPlan.getPlanID());
                scenarioContentLayout.addView(currentLayoutItem);

                currentLayoutItem.setOnClickListener(actionScenarioListener);


            }

            smoothScrollToBottom(scenarioContentLayout);
        }
    }

    // click action
    private void onActionScenarioLineClick(View v) {
        // Same clearing as for a plan click, since a scenario feeds the same event and delay
        // steps.
        removeActionPlanEventContent();
        removenActionPlanVariableContent();

        TextView changedTextView;
        TextView changedAllTextView;
        View currentLayoutItem;

        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // rest color back to black
        LinearLayout currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            ImageView iconImageView;
            currentLayoutItem = currentContentLayout.getChildAt(i);
            iconImageView = (ImageView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_icon);
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView!=null) {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
                if (iconImageView != null) {
                    IconManager.setPlanMonochromeIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) currentLayoutItem.getTag()), getContext());
                }
            } else {
                if (iconImageView != null) {
                    IconManager.setPlanPinkIcon(iconImageView, APILocalData.getAPILocalDataReference(getContext()).getPlan((Integer) v.getTag()), getContext());
                }
            }
        }

        homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanID((Integer) v.getTag());

        String changedActionText =
                PlanManager.getHomeegramActionPlanText(getActivity(),
                        homeegramActionVirtualFinalObject,
                        null);
        setActionTextBottom(changedActionText);

        setActionPlanEventContent();
    }

    /**
     * This clears the scenario rows and then the sections that depend on them.
     */
    private void removeActionScenarioContent() {

        // remove scenario content and lower contents
        LinearLayout scenarioContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_scenario_content_layout);

        if (scenarioContent.getChildCount() > 0) {
            scenarioContent.removeAllViews();
        }

        removeActionHomeegramEventContent();
    }

    // Plan Event
    private void setActionPlanEventContent() {

        LinearLayout planEventContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
        // The event list clears itself, so building it again does not stack the rows.
        if (planEventContentLayout.getChildCount() > 0) {
            planEventContentLayout.removeAllViews();
        }

        RelativeLayout currentLayoutItem;

        // Header
        currentLayoutItem = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView planEventHeaderTextView =
                (TextView) currentLayoutItem.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        planEventHeaderTextView.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));
        // Tag 0 keeps the header distinct from event tags 1 to 4 in the recolor loop.
        currentLayoutItem.setTag(0);
        planEventContentLayout.addView(currentLayoutItem);

        // Set Plan Events
        RelativeLayout actionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        final TextView actionPlanText =
                (TextView) actionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
        actionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_ACTIVATE));
        actionPlan.setTag(1);
        actionPlan.setOnClickListener(actionPlanEventListener);
        planEventContentLayout.addView(actionPlan);

        RelativeLayout stopActionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        final TextView stopActionPlanText =
                (TextView) stopActionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
        stopActionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_DEACTIVATE));
        stopActionPlan.setTag(2);
        stopActionPlan.setOnClickListener(actionPlanEventListener);
        planEventContentLayout.addView(stopActionPlan);

        // The plan is looked up from the ID stored by the last plan or scenario row click, so a
        // plan must have been selected before this list is built.
        int targetPlanID =  homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID();
        Plan targetPlan = APILocalData.getAPILocalDataReference(getContext()).getPlan(targetPlanID);

        // Only type 1 plans get the two extra rows, tag 3 for the variable action and tag 4 for
        // restore.
        if (targetPlan.getType() == Defines.CAPlanTypeHeating)
        {

            RelativeLayout variableActionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            final TextView variableActionPlanText =
                    (TextView) variableActionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
            variableActionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_HEATING_VARIABLE_ACTION));
            variableActionPlan.setTag(3);
            variableActionPlan.setOnClickListener(actionPlanEventListener);
            planEventContentLayout.addView(variableActionPlan);

            RelativeLayout resetActionPlan = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            final TextView resetActionPlanText =
                    (TextView) resetActionPlan.findViewById(R.id.list_row_trigger_condition_action_name_text);
            resetActionPlanText.setText(this.getActivity().getString(R.string.HOMEEGRAM_SELECTION_PLAN_RESTORE));
            resetActionPlan.setTag(4);
            resetActionPlan.setOnClickListener(actionPlanEventListener);
            planEventContentLayout.addView(resetActionPlan);
        }

        smoothScrollToBottom(planEventContentLayout);
    }

    private void onActionPlanEventLineClick(View v) {
        // Choosing another event removes the delay list, the seconds section and the variable
        // section, so they are rebuilt only for the new choice.
        removeActionHomeegramDelayContent();
        removenActionPlanVariableContent();

        TextView changedTextView;
        TextView changedAllTextView;
        View currentLayoutItem;
        changedTextView = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        changedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        // rest color back to black
        LinearLayout currentContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
        for (int i = 0; i < currentContentLayout.getChildCount(); i++) {
            currentLayoutItem = currentContentLayout.getChildAt(i);
            if (currentLayoutItem.getTag() != v.getTag()) {
                changedAllTextView =
                        (TextView) currentLayoutItem.findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (changedAllTextView!=null) {
                    changedAllTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // Tag 4 (restore) is stored as event 3 with value 0, so restore shares the modification
        // event code. For example, tag 4 becomes event 3 with value 0, and tag 2 becomes event 2
        // with value 0. Tag 3 keeps event 3 but skips this branch, so its value is set in the
        // variable section instead.
        int currentTag = (Integer) v.getTag();
        if (currentTag != 3) {
            if (currentTag == 4)
            {
                currentTag = 3;
            }

            // plan event tags
            //  1 and 2 for activate and deactivate
            // 3 and 4 for modification and restore

            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanEvent(currentTag);
            // Activate, deactivate and restore carry no value of their own, so the value is reset
            // to 0.
            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setValue(0);

            String changedActionText =
                    PlanManager.getHomeegramActionPlanText(getActivity(),
                            homeegramActionVirtualFinalObject,
                            null);

            setActionTextBottom(changedActionText);


            // The delay list comes last for these events. Building it preselects "no delay" and
            // shows the commit button.
            setHomeegramDelayContentLayout();

        } else {
            String changedActionText =
                    PlanManager.getHomeegramActionPlanText(getActivity(),
                            homeegramActionVirtualFinalObject,
                            null);

            setActionTextBottom(changedActionText);

            int targetPlanEvent = currentTag;
            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setTargetPlanEvent(targetPlanEvent);
            // The variable path does not open the delay list here, so the commit button stays
            // hidden until that section continues the flow.
            setActionPlanVariableContent();
        }
    }

    /**
     * This empties the plan event list and then the delay section, which also hides the
     * commit button.
     */
    private void removeActionPlanEventContent() {
        // Remove Plan Event Content
        LinearLayout eventContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_event_content_layout);
        if (eventContentLayout.getChildCount() > 0) {
            eventContentLayout.removeAllViews();
        }

        removeActionHomeegramDelayContent();
    }

    /**
     * Handles a tap on a plan variable row: highlights it, dims the others, stores its id as the
     * action value and refreshes the text and delay section.
     */
    private void onActionPlanVariableLineClick(View view) {
        // The delay section is cleared first and rebuilt at the end of this method, after the new
        // value is stored.
        removeActionHomeegramDelayContent();
        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);

        for (int i = 0; i < content.getChildCount(); i++) {
            // Header rows carry tag 0 and have no name text view, so the null check below skips
            // them; every other row not clicked is reset to black.
            if (content.getChildAt(i).getTag() != view.getTag()) {
                TextView name = content.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (name != null) {
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // The tag is the plan variable id set on the row when the list is built.
        int newPlanVariableId = (Integer)view.getTag();
        PlanVariable targetPlanVariable = null;

        ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
        for (PlanVariable planVariable : planVariables) {
            // If no variable in the plan has this id, targetPlanVariable stays null and the action
            // text is built with null.
            if (planVariable.getId() == (int)view.getTag()) {
                targetPlanVariable = planVariable.getDeepCopyValue();
                break;
            }
        }

        // The chosen variable is passed in explicitly because the action object still holds the
        // previous value until setValue below.
        setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));

        this.homeegramActionVirtualFinalObject.getHomeegramActionPlan().setValue(newPlanVariableId);

        setHomeegramDelayContentLayout();
    }

    /**
     * Rebuilds the plan variable list for the action's target plan; does nothing when that plan is
     * not found locally.
     */
    private void setActionPlanVariableContent() {
        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID());
        if (plan != null) {
            LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);

            // Earlier rows are removed so repeated calls do not append a second list.
            if (content.getChildCount() > 0) {
                content.removeAllViews();
            }

            // section header line
            RelativeLayout lineHeaderPlanVariable = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView headerName = lineHeaderPlanVariable.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerName.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECT_PLAN_HEATING_VARIABLE));
            // Tag 0 keeps the header distinct from variable rows; elsewhere a value of 0 means no
            // variable is chosen.
            lineHeaderPlanVariable.setTag(0);
            content.addView(lineHeaderPlanVariable);

            // collect plan variables except those of types 5, 6 and 7
            ArrayList<PlanVariable> tempPlanVariables = new ArrayList<>();
            for (PlanVariable planVariable : plan.getPlanVariables()) {
                // Variables of types 5, 6 and 7 are never offered as choices.
                if (planVariable.getType() != Defines.CAPlanVariableTypeTemperatureAway && planVariable.getType() != Defines.CAPlanVariableTypeTemperatureVacation && planVariable.getType() != Defines.CAPlanVariableTypeTemperatureWindow) {
                    tempPlanVariables.add(planVariable);
                }
            }

            // sort planVariables
            if (tempPlanVariables.size() > 0) {
                // Rows appear in the order given by Plan.TypeComparator, not in the plan's own
                // order.
                Collections.sort(tempPlanVariables, new Plan.TypeComparator());
            }

            for (PlanVariable planVariable : tempPlanVariables) {
                String title = PlanManager.getPlanVariableName(planVariable, getContext());
                int planType = planVariable.getType();

                RelativeLayout line = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_plan_color, null);

                TextView name = line.findViewById(R.id.list_row_trigger_condition_action_name_text);
                name.setText(title);

                Button color = line.findViewById(R.id.customized_info_color_outter);
                int colorForType = PlanManager.getModeColor(planType, getContext());
                ((GradientDrawable) color.getBackground()).setColor(colorForType);
                ((GradientDrawable) color.getBackground()).setStroke(2, getContext().getResources().getColor(R.color.white));

                // The click handler reads this id back from the tag, so every row must carry an
                // Integer tag.
                line.setTag(planVariable.getId());
                line.setOnClickListener(actionPlanVariableListener);

                content.addView(line);
            }

            smoothScrollToBottom(content);
        }
    }

    /**
     * Clears the variable list and also the delay section that depends on a selected variable.
     */
    private void removenActionPlanVariableContent() {
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_plan_variable_content_layout);
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }

        removeActionHomeegramDelayContent();
    }

    /**
     * Appends a header and one delay input row; this method does not clear the container, so
     * callers clear it first or rows are added twice.
     */
    private void setActionHomeegramDelaySecondsLayout() {
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_seconds_content_layout);

        // section header line
        RelativeLayout lineHeaderPlanVariable = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerName = lineHeaderPlanVariable.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerName.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        content.addView(lineHeaderPlanVariable);


        final RelativeLayout lineDelay = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = lineDelay.findViewById(R.id.list_row_text_and_button_edittext);
        editDelayValue.setStyle(3);
        // Input is limited to 0 to 86400 seconds, which is one day; the hint shows the same range.
        editDelayValue.setFilters(new InputFilter[]{new HelperFunctions.InputFilterMinMax(0, 86400)});

        final Button commitDelayValue = lineDelay.findViewById(R.id.list_row_text_and_button_commit_input);

        editDelayValue.setHint("0 - 86400");
        // While the field has focus, its own commit button shows and the footer is hidden; they
        // are restored when a value is committed.
        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commitDelayValue.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);
                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // On update, the delay is copied from the original element into the temporary object, then
        // shown, when the original holds the same action kind as the copy.
        if (isUpdate) {
            if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null && triggerConditonActionVirtualElement.getHomeegramActionHomeegram() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(triggerConditonActionVirtualElement.getHomeegramActionHomeegram().getDelay());
                editDelayValue.setText("" + homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().getDelay());
            } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null && triggerConditonActionVirtualElement.getHomeegramActionPlan() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay(triggerConditonActionVirtualElement.getHomeegramActionPlan().getDelay());
                editDelayValue.setText("" + homeegramActionVirtualFinalObject.getHomeegramActionPlan().getDelay());
            }
        }

        if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
        } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
            PlanVariable targetPlanVariable = null;

            int planVariableId = homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();

            // A value of 0 means no plan variable is chosen yet, so the text is built without one.
            if (planVariableId != 0) {
                ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                for (PlanVariable planVariable : planVariables) {
                    if (planVariable.getId() == planVariableId) {
                        targetPlanVariable = planVariable.getDeepCopyValue();
                        break;
                    }
                }

                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
            } else {
                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
            }
        }

        // set soft keyboard done action
        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done key is consumed; other editor actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field commits nothing: it gets back the hint, which holds the last
                    // committed value or the range text.
                    if (editDelayValue.getText().toString().length() != 0) {
                        // The committed text becomes the hint so a later empty entry can restore
                        // it.
                        editDelayValue.setHint(editDelayValue.getText());
                        float value = Float.valueOf(editDelayValue.getText().toString());
                        commitDelayValue.setVisibility(View.INVISIBLE);
                        checkCommitButtonVisability(true);
                        if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                            // The float is rounded to zero decimals and stored as an int number of
                            // seconds.
                            homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay((int)Functions.round(value, 0));
                            setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
                        } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                            homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay((int)Functions.round(value, 0));
                            int planVariableId =  homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();

                            if (planVariableId != 0) {
                                PlanVariable targetPlanVariable = null;
                                ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                                for (PlanVariable planVariable : planVariables) {
                                    if (planVariable.getId() == planVariableId) {
                                        targetPlanVariable = planVariable.getDeepCopyValue();
                                        break;
                                    }
                                }

                                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
                            } else {
                                setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
                            }
                        }

                        // Focus moves to the row so the field's focus listener fires again on the
                        // next edit.
                        editDelayValue.clearFocus();
                        lineDelay.requestFocus();

                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    } else {
                        editDelayValue.setText(editDelayValue.getHint());
                        editDelayValue.clearFocus();
                        lineDelay.requestFocus();

                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }

                    return true;
                }

                return false;
            }
        });

        // set click action of button to commit duration in edittext
        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty or non-numeric text throws NumberFormatException, handled below.
                    float value = Float.valueOf(editDelayValue.getText().toString());
                    commitDelayValue.setVisibility(View.INVISIBLE);
                    checkCommitButtonVisability(true);
                    if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay((int)Functions.round(value, 0));
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionPlan().setDelay((int)Functions.round(value, 0));
                        int planVariableId = homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();
                        if (planVariableId != 0) {
                            PlanVariable targetPlanVariable = null;
                            ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                            for (PlanVariable planVariable : planVariables) {
                                if (planVariable.getId() == planVariableId) {
                                    targetPlanVariable = planVariable.getDeepCopyValue();
                                    break;
                                }
                            }

                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
                        } else {
                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
                        }
                    }

                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Focus is moved before hiding the keyboard, the same as in the Done path.
                    lineDelay.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                } catch (NumberFormatException e) {
                    // On unparsable input a homeegram action falls back to a delay of 10; a plan
                    // action keeps its previous delay.
                    if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionHomeegram().setDelay(10);
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lineDelay.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);

                    // The action text is refreshed in both cases so it matches the stored delay.
                    if (homeegramActionVirtualFinalObject.getHomeegramActionHomeegram() != null) {
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionHomeegramText(getActivity(), homeegramActionVirtualFinalObject));
                    } else if (homeegramActionVirtualFinalObject.getHomeegramActionPlan() != null) {
                        int planVariableId =  homeegramActionVirtualFinalObject.getHomeegramActionPlan().getValue();
                        if (planVariableId != 0) {
                            PlanVariable targetPlanVariable = null;

                            ArrayList<PlanVariable> planVariables = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramActionVirtualFinalObject.getHomeegramActionPlan().getTargetPlanID()).getPlanVariables();
                            for (PlanVariable planVariable : planVariables) {
                                if (planVariable.getId() == planVariableId) {
                                    targetPlanVariable = planVariable.getDeepCopyValue();
                                    break;
                                }
                            }

                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, targetPlanVariable));
                        } else {
                            setActionTextBottom(PlanManager.getHomeegramActionPlanText(getActivity(), homeegramActionVirtualFinalObject, null));
                        }
                    }
                }
            }
        });

        // The row is added only after its listeners and initial value are in place.
        content.addView(lineDelay);
        smoothScrollToBottom(content);
    }

    /**
     * Empties the delay container so setActionHomeegramDelaySecondsLayout can rebuild it without
     * duplicates.
     */
    private void removeActionHomeegramDelaySecondsLayout() {
        LinearLayout content = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_seconds_content_layout);
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }
    }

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
                setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_AN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETPRESENT));
            }
            else if(line_mode_clicked==1)
            {
                homeegramUserPresenceElement.setActionValue(0);
                setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_AN) + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETABSENT));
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

        // Reads the value written in onActionPresenceLineClick; this click keeps that value and
        // sets the matching text.
        int actionValue = homeegramUserPresenceElement.getActionValue();

        // The user is looked up again by ID so the bottom text shows the same name as the list
        // row.
        User user = APILocalData.getAPILocalDataReference(getContext()).getUser(line_mode_clicked);

        String userName = StringManager.getUserName(user,getContext());

        if(actionValue==0)
        {
            homeegramUserPresenceElement.setActionValue(0);
            setActionTextBottom(getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " " + userName + " " + getString(R.string.HOMEEGRAMS_LOGIC_USER_SETABSENT));
        }
        else if(actionValue==1)
        {
            homeegramUserPresenceElement.setActionValue(1);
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

                // Only rows that have an icon view are looked up as groups. The header has one
                // too, so its tag 0 is never used as a group ID here.
                if(views_icon!=null && (int) linearLayout.getChildAt(i).getTag() != 0)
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

	/**
	 * Which mode lines appear depends on the attribute. Set and Copy are always offered, Toggle
	 * only when the attribute can toggle, and Increment and Decrement only when it can step.
	 */
	private void setActionGroupChooseModeContent() {
		LinearLayout actionGroupChooseModeContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);

		// Clearing first lets this run again without duplicating lines.
		if (actionGroupChooseModeContentLayout.getChildCount() > 0) {
			actionGroupChooseModeContentLayout.removeAllViews();
		}

		// Add headline for the "choose mode" section
		RelativeLayout modeHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
		TextView modeHeaderNameText = (TextView) modeHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
		modeHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTACTION));
		// The Integer tag marks the header and keeps it apart from the String tags of the mode
		// lines.
		modeHeader.setTag(-107);
		actionGroupChooseModeContentLayout.addView(modeHeader);

		// Add line for "Set Value"
		RelativeLayout modeSetValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView modeSetValueNameText = (TextView) modeSetValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
		modeSetValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
		// The click handler dispatches on these exact tag strings, so renaming one here means
		// changing the matching branch too.
		modeSetValue.setTag("setValue");
		modeSetValue.setOnClickListener(actionGroupChooseModeListener);
		actionGroupChooseModeContentLayout.addView(modeSetValue);

		// Add line for "Copy Value"
		RelativeLayout modeCopyValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
		TextView modeCopyValueNameText = (TextView) modeCopyValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
		modeCopyValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_EDIT_COPY));
		modeCopyValue.setTag("copyValue");
		modeCopyValue.setOnClickListener(actionGroupChooseModeListener);
		actionGroupChooseModeContentLayout.addView(modeCopyValue);

		if (attribute.isCanToggle()) {
			// Add line for "Toggle" ("Switch")
			RelativeLayout modeToggleValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView modeToggleValueNameText = (TextView) modeToggleValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
			modeToggleValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_TOGGLE));
			modeToggleValue.setTag("toggleValue");
			modeToggleValue.setOnClickListener(actionGroupChooseModeListener);
			actionGroupChooseModeContentLayout.addView(modeToggleValue);
		}

		if (attribute.isCanStep()) {
			// Add line for "Increment" ("+")
			RelativeLayout modeStep = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView modeStepNameText = (TextView) modeStep.findViewById(R.id.list_row_trigger_condition_action_name_text);
			modeStepNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT));
			modeStep.setTag("incrementValue");
			modeStep.setOnClickListener(actionGroupChooseModeListener);
			actionGroupChooseModeContentLayout.addView(modeStep);

			// Add line for "Decrement" ("-")
			RelativeLayout modeDecrementValue = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
			TextView modeDecrementValueNameText = (TextView) modeDecrementValue.findViewById(R.id.list_row_trigger_condition_action_name_text);
			modeDecrementValueNameText.setText(getActivity().getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT));
			modeDecrementValue.setTag("decrementValue");
			modeDecrementValue.setOnClickListener(actionGroupChooseModeListener);
			actionGroupChooseModeContentLayout.addView(modeDecrementValue);
		}
		smoothScrollToBottom(actionGroupChooseModeContentLayout);
	}

	private void onActionGroupChooseModeLineClick(View view) {
		// Remove all following layouts
		removeActionGroupAttributeValuesContent();
		removeActionGroupAttributeCopyNodeContent();
		removeActionGroupChooseBehaviourContent();
		removeActionGroupDelayContent();
		removeActionGroupDelaySecondsLayout();

		LinearLayout actionGroupChooseModeContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);
		// Highlight the clicked line and reset the text color of all other lines
		for (int i = 0; i < actionGroupChooseModeContentLayout.getChildCount(); i++) {
			try {
				TextView triggerConditionOrActionText = (TextView) actionGroupChooseModeContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				// Header rows use a different text id, so the lookup gives null for them and they
				// are left uncoloured.
				if (triggerConditionOrActionText != null) {
					if (actionGroupChooseModeContentLayout.getChildAt(i).getTag() == view.getTag()) {
						triggerConditionOrActionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
					} else {
						triggerConditionOrActionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Continue with the chosen mode
		if ("setValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeValuesSetContent(1);
		} else if ("copyValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeCopyNodesContent(2);
		} else if ("toggleValue".equalsIgnoreCase((String) view.getTag())) {
			// Toggle needs no value, so the command is stored here and the flow goes straight to
			// the delay.
			homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(3);
			setGroupDelayContentLayout();
		} else if ("incrementValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeValuesSetContent(4);
		} else if ("decrementValue".equalsIgnoreCase((String) view.getTag())) {
			setActionGroupAttributeValuesSetContent(5);
		}
	}

	/**
	 * Clears this section together with the value and copy sections below it. The behaviour and
	 * delay sections are not touched.
	 */
	private void removeActionGroupChooseModeContent() {
		try {
			LinearLayout actionGroupChooseModeContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_choose_mode_content_layout);
			if (actionGroupChooseModeContentLayout.getChildCount() > 0) {
				actionGroupChooseModeContentLayout.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		removeActionGroupAttributeValuesContent();
		removeActionGroupAttributeCopyNodeContent();
	}

	/**
	 * Set the layout which contains the different set values for this type of attribute
	 *
	 * @param command which kind of command we have in the current homeegram action group
	 */
	private void setActionGroupAttributeValuesSetContent(int command) {
		// Increment and decrement reuse this value list with their own command numbers.
		LinearLayout actionGroupSetValuesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

		if (actionGroupSetValuesLayout.getChildCount() > 0) {
			actionGroupSetValuesLayout.removeAllViews();
		}

		ArrayList<HomeegramActionVirtualObject> actionGroupValueObjects;
		int attributeType = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeType();

		actionGroupValueObjects = HelperFunctionsForHomeegrams.getActionGroupAttributeValuesFromOneAttributeType(attributeType, homeegramActionVirtualFinalObject.getHomeegramActionGroup().getGroupID(), getContext(), attribute);
		// The command is stored before the list is built because the value click handler reads it
		// back later.
		homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(command);
		// A list is shown only for more than one value. With zero or one value, the attribute is
		// edited with a slider or a colour layout instead.
		if (actionGroupValueObjects.size() > 1) {

			ArrayList<View> actionGroupValueViews = new ArrayList<>();
			// Add headline for the "Set Value" section
			RelativeLayout modeHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
			TextView modeHeaderNameText = (TextView) modeHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
			modeHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
			modeHeader.setTag(-107);
			actionGroupSetValuesLayout.addView(modeHeader);

			// Each line carries its value object as its tag, and the click handler compares those
			// tags.
			for (HomeegramActionVirtualObject actionGroupValue : actionGroupValueObjects) {
				RelativeLayout triggerConditionOrActionWithoutIcon = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
				TextView triggerConditionOrActionText = (TextView) triggerConditionOrActionWithoutIcon.findViewById(R.id.list_row_trigger_condition_action_name_text);
				triggerConditionOrActionText.setText(Functions.decodeUTF(actionGroupValue.getActionText()));

				triggerConditionOrActionWithoutIcon.setTag(actionGroupValue);
				triggerConditionOrActionWithoutIcon.setOnClickListener(actionGroupAttributeValueListener);
				actionGroupValueViews.add(triggerConditionOrActionWithoutIcon);
			}
			try {
				if (actionGroupValueViews.size() > 1) {
					// Lines are sorted case-insensitively by their shown text, for example "off"
					// before "On". The header was added to the layout earlier, so it stays first.
					Collections.sort(actionGroupValueViews, new Comparator<View>() {
						@Override
						public int compare(View v1, View v2) {
							return ((TextView) v1.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString().compareToIgnoreCase(((TextView) v2.findViewById(R.id.list_row_trigger_condition_action_name_text)).getText().toString());
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Iterator i = actionGroupValueViews.iterator();
			while (i.hasNext()) {
				View actionGroupValueView = (View) i.next();
				actionGroupSetValuesLayout.addView(actionGroupValueView);
			}

			smoothScrollToBottom(actionGroupSetValuesLayout);
		} else {
			// These attribute types get the slider. Any other type with one or no value adds
			// nothing to the section.
			if (attributeType == Defines.CAAttributeTypeDimmingLevel || attributeType == Defines.CAAttributeTypeTargetTemperature ||
					attributeType == Defines.CAAttributeTypeShutterSlatPosition || attributeType == Defines.CAAttributeTypeColorTemperature ||
					attributeType == Defines.CAAttributeTypePosition || attributeType == Defines.CAAttributeTypeColorWhite) {
				// A new group action starts from the first offered value, and an edited one keeps
				// its value. If no values were offered, get(0) throws here.
				if (!isUpdate || triggerConditonActionVirtualElement.getHomeegramActionGroup() == null) {
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(actionGroupValueObjects.get(0).getHomeegramActionGroup().getValue());
				} else {
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(triggerConditonActionVirtualElement.getHomeegramActionGroup().getValue());
				}
				setActionGroupAttributesWithSliderSetContent(homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeType(), command);
			} else if (attributeType == Defines.CAAttributeTypeColor) {
				// On update the colour value already stored on the action is kept unchanged.
				if (!isUpdate) {
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(actionGroupValueObjects.get(0).getHomeegramActionGroup().getValue());
				}
				setActionGroupAttributeColorLayout(homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeType());
			}
		}
	}

	private void onActionGroupAttributeValueLineClick(View view) {
		// Highlight the clicked line
		TextView modeTextView = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
		modeTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
		LinearLayout actionGroupSetValueContentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

		// Unmark all other lines
		for (int i = 1; i < actionGroupSetValueContentLayout.getChildCount(); i++) {
			try {
				// Check if it is the clicked attribute value line
				if (((HomeegramActionVirtualObject) actionGroupSetValueContentLayout.getChildAt(i).getTag()).getHomeegramActionGroup().getAttributeType() == ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionGroup().getAttributeType()
						&& ((HomeegramActionVirtualObject) actionGroupSetValueContentLayout.getChildAt(i).getTag()).getHomeegramActionGroup().getValue() == ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionGroup().getValue()) {
					// Only the line matching the clicked one by attribute type and value gets
					// here. Its highlight set above is kept, and only then are the value and the
					// delay section applied.
					float value = ((HomeegramActionVirtualObject) view.getTag()).getHomeegramActionGroup().getValue();
					// Set the final value for this Homeegram action object and continue with the delay
					homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(value);
					int command = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();
					// Reads back the command that setActionGroupAttributeValuesSetContent stored
					// before building this list, so the summary text matches the chosen mode.
					HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
					setGroupDelayContentLayout();
				} else {
					TextView triggerConditionOrActionText = (TextView) actionGroupSetValueContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
					if (triggerConditionOrActionText != null) {
						triggerConditionOrActionText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
					}
				}
			} catch (Exception e) {
				Log.e("SetActionAttribute", e.getMessage());
			}
		}
	}

	/**
	 * Set slider for the attribute if its value range is wider than 10
	 *
	 * @param attributeType the node attribute type which will be represent by this view and get the value
	 * @param command       the command for this node
	 */
	private void setActionGroupAttributesWithSliderSetContent(int attributeType, int command) {
		// The slider is built only when the range is wider than 10. For example, min 0 and max 100
		// gives a slider, but min 0 and max 10 does not, and then the section is left as it was.
		if (HelperFunctionsForHomeegrams.getAttributeTypeMax(getContext(), attributeType)
				- HelperFunctionsForHomeegrams.getAttributeTypeMin(getContext(), attributeType) > 10) {

			LinearLayout actionGroupSetValuesLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

			// Clears the value list so the slider section replaces it instead of being appended
			// below it.
			if (actionGroupSetValuesLayout.getChildCount() > 0) {
				actionGroupSetValuesLayout.removeAllViews();
			}

			// Add headline for the "Set Value" section
			RelativeLayout modeHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
			TextView modeHeaderNameText = (TextView) modeHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
			modeHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
			modeHeader.setTag(-107);
			actionGroupSetValuesLayout.addView(modeHeader);

			// Add slider for the selected attribute
			RelativeLayout actionLineForSlider = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_slider, null);
			// Only this one line goes into the section. Building the slider and wiring its value
			// is left to setActionGroupAttributeSliderLayout.
			CustomEditText targetValueEditText = (CustomEditText) actionLineForSlider.findViewById(R.id.list_row_trigger_condition_action_slider_target_text);
			targetValueEditText.setStyle(3);
			setActionGroupAttributeSliderLayout(attributeType, targetValueEditText, getContext(), rootView, actionLineForSlider, command);
			actionGroupSetValuesLayout.addView(actionLineForSlider);

			smoothScrollToBottom(actionGroupSetValuesLayout);
		}
	}

    // Sets up the slider row of an action group attribute: reads the attribute's range and unit,
    // wires the text field, the seek bar and the buttons together, and fills in the initial values.
    // Commands 4 and 5 hide the slider and only take a typed value.
    private void setActionGroupAttributeSliderLayout(final int attributeType, final CustomEditText TargetValueEditText, final Context context, final View mainView, final RelativeLayout listRowTriggerConditionActionSlider, final int command){

        // Range and step come from the attribute type. The slider maps progress to value as
        // progress * step + min.
        final int minTargetValue = HelperFunctionsForHomeegrams.getAttributeTypeMin(context, attributeType);
        final int maxTargetValue = HelperFunctionsForHomeegrams.getAttributeTypeMax(context, attributeType);

        final float stepValue = HelperFunctionsForHomeegrams.getAttributeStepValue(context, attributeType);
        String unit = HelperFunctionsForHomeegrams.getAttributeUnit(context, attributeType);
        final SeekBar triggerConditionActionSliderSlider = (SeekBar)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_slider);
        TextView triggerConditionActionUnitText = (TextView)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_unit_text);
        TextView triggerConditionActionCurrentValueText = (TextView)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_current_value_text);
        final Button triggerConditionActionSliderCommitInpurButton = (Button)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_commit_input_button);
        final Button triggerConditionActionSliderCommitTextButton = (Button)listRowTriggerConditionActionSlider.findViewById(R.id.list_row_trigger_condition_action_slider_commit_text_button);
        final TextView mainViewFooterTextCurrentText = (TextView)mainView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);

        // By default the commit text button appears only while the field has focus (see the focus
        // listener).
        triggerConditionActionSliderCommitInpurButton.setVisibility(View.VISIBLE);
        triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);

        // Commands 4 and 5 take only a typed value: the slider, its value text and the commit
        // input button are hidden, and the commit text button stays visible.
        if(command == 5 || command == 4) {
            triggerConditionActionSliderSlider.setVisibility(View.GONE);
            triggerConditionActionCurrentValueText.setVisibility(View.GONE);
            triggerConditionActionSliderCommitInpurButton.setVisibility(View.GONE);
            triggerConditionActionSliderCommitTextButton.setVisibility(View.VISIBLE);
        }

        TargetValueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed. Returning false leaves other
                // editor actions to their default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if(TargetValueEditText.getText().toString().length() != 0) {
                        // The committed text is kept as the hint, so a later Done on an empty
                        // field restores it (see the else branch).
                        TargetValueEditText.setHint(TargetValueEditText.getText());
                        if(TextUtils.isEmpty(TargetValueEditText.getText().toString())){
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue((int)attribute.getMinimum());
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            TargetValueEditText.setText("" + minTargetValue);
                            triggerConditionActionSliderSlider.setProgress(0);
                        }else{
                            // The text must parse as a float here.
                            final float targetValue = Float.valueOf(TargetValueEditText.getText().toString());
                            // Commands 4 and 5 take the typed value as a float without clamping it
                            // to the attribute range, and also store the command on the group.
                            if(command == 5 || command == 4) {
                                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(targetValue);
                                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(command);
                                HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                setActionGroupChooseBehaviourContent(command);
                            }else{
                                // Out-of-range entries are clamped to the nearest bound, and the
                                // text and slider are moved to the matching end.
                                if(targetValue < minTargetValue){
                                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(minTargetValue);
                                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                    TargetValueEditText.setText("" + minTargetValue);
                                    triggerConditionActionSliderSlider.setProgress(0);
                                }else if(targetValue > maxTargetValue){
                                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(maxTargetValue);
                                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                    TargetValueEditText.setText("" + maxTargetValue);
                                    // Progress at the upper bound is (max - min) / step, the same
                                    // value the slider's maximum is set to.
                                    triggerConditionActionSliderSlider.setProgress((int)((maxTargetValue - minTargetValue) / stepValue));
                                }else{
                                    // An in-range entry is stored cast to int (21.7 stores 21),
                                    // while the field shows the entry rounded to one decimal.
                                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue((int)targetValue);
                                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                                    TargetValueEditText.setText("" + Functions.round(targetValue, 1));
                                    // With step 0 the slider position is the offset from the
                                    // minimum itself, matching the step-0 branch of setMax.
                                    if(stepValue != 0){
                                        // The field text is set before the slider moves here, so
                                        // the listener can overwrite it with the slider-derived
                                        // value. The commit button path sets the text after moving
                                        // the slider.
                                        triggerConditionActionSliderSlider.setProgress((int) ((targetValue - minTargetValue) / stepValue));
                                    }else{
                                        triggerConditionActionSliderSlider.setProgress((int)(targetValue - minTargetValue));
                                    }
                                }
                            }
                        }
                        // Moving focus to the row removes it from the field, which hides the
                        // commit text button through the focus listener.
                        TargetValueEditText.clearFocus();
                        listRowTriggerConditionActionSlider.requestFocus();
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    }else{
                        TargetValueEditText.setText(TargetValueEditText.getHint());
                        TargetValueEditText.clearFocus();
                        listRowTriggerConditionActionSlider.requestFocus();
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });

        // Keeps the commit text button visible only while the field is being edited.
        TargetValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    triggerConditionActionSliderCommitTextButton.setVisibility(View.VISIBLE);
                } else {
                    triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Commits the typed value the same way as the keyboard's Done action. It also drops the
        // action delay content and brings back the commit input button.
        triggerConditionActionSliderCommitTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(TargetValueEditText.getText().toString())){
                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(minTargetValue);
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                    triggerConditionActionSliderSlider.setProgress(0);
                    TargetValueEditText.setText("" + minTargetValue);
                }else {
                    final float targetValue = Float.valueOf(TargetValueEditText.getText().toString());
                    if(command == 5 || command == 4) {
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(targetValue);
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(command);
                        HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                        setActionGroupChooseBehaviourContent(command);
                    }else {
                        if (targetValue < minTargetValue) {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(minTargetValue);
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            TargetValueEditText.setText("" + minTargetValue);
                            triggerConditionActionSliderSlider.setProgress(0);
                        } else if (targetValue > maxTargetValue) {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(maxTargetValue);
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            TargetValueEditText.setText("" + maxTargetValue);
                            triggerConditionActionSliderSlider.setProgress((int) ((maxTargetValue - minTargetValue) / stepValue));
                        } else {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue((int) targetValue);
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                            if (stepValue != 0) {
                                triggerConditionActionSliderSlider.setProgress((int) ((targetValue - minTargetValue) / stepValue));
                            } else {
                                triggerConditionActionSliderSlider.setProgress((int) (targetValue - minTargetValue));
                            }
                            TargetValueEditText.setText("" + Functions.round(targetValue, 1));
                        }
                    }
                }
                triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);
                removeActionDelayContent();
                triggerConditionActionSliderCommitInpurButton.setVisibility(View.VISIBLE);

                // Checked before clearFocus below, because afterwards the field never has focus.
                // The keyboard is hidden and the footer shown again only when the field was being
                // edited.
                if(TargetValueEditText.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    mainView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                }
                TargetValueEditText.clearFocus();
                listRowTriggerConditionActionSlider.requestFocus();
            }
        });

        // The unit string is decoded before it is shown.
        triggerConditionActionUnitText.setText(Functions.decodeUTF(unit));

        // Values with a step of at least 1 are shown as whole numbers, finer steps with one
        // decimal. An update also restores the group delay content.
        if(HomeegramAddAndUpdateHomeegramActionFragment.this.isUpdate){
            if(stepValue >= 1) {
                TargetValueEditText.setText(((Integer)(int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)).toString());
            }else{
                TargetValueEditText.setText(((Float)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 1)).toString());
            }

            setGroupDelayContentLayout();
            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
        }else{
            if(stepValue >= 1) {
                TargetValueEditText.setText(((Integer)(int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)).toString());
            }else{
                TargetValueEditText.setText(((Float)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 1)).toString());
            }
            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
        }

        if(stepValue != 0) {
            // The slider counts steps, not values: min 0, max 100 and step 0.5 give a maximum of
            // 200. With step 0 the range is used directly, one unit per value.
            triggerConditionActionSliderSlider.setMax((int) ((maxTargetValue - minTargetValue) / stepValue));

            if(isUpdate){
                triggerConditionActionSliderSlider.setProgress((int) ((HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue() - minTargetValue) / stepValue));
            }else {
                triggerConditionActionSliderSlider.setProgress((int) ((HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue() - minTargetValue) / stepValue));
            }
        }else{
            triggerConditionActionSliderSlider.setMax(maxTargetValue - minTargetValue);

            if(isUpdate){
                triggerConditionActionSliderSlider.setProgress((int)HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue() - minTargetValue);
            }else {
                // With step 0 a new action starts the slider from the attribute's target value.
                // The field text comes from the action group's value.
                triggerConditionActionSliderSlider.setProgress((int)HomeegramAddAndUpdateHomeegramActionFragment.this.attribute.getTargetValue() - minTargetValue);
            }
        }

        // Copy of the minimum used inside the seek bar listener.
        final int finalMinTargetValue = minTargetValue;
        // Registered only after the initial setProgress calls above, so setting up the slider does
        // not rewrite the stored value. Because fromUser is not checked, every later setProgress
        // in this method runs this too whenever the progress actually changes. That replaces the
        // stored value with progress * step + min and rewrites the field text.
        triggerConditionActionSliderSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(stepValue != 0){
                    // Progress is turned back into a value: with min 0 and step 0.5, progress 7
                    // gives 3.5.
                    HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(seekBar.getProgress() * stepValue + finalMinTargetValue);
                }else{
                    HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(seekBar.getProgress() + finalMinTargetValue);
                }
                // Below step 1 the stored float is shown as it is, without rounding.
                if(stepValue >= 1) {
                    TargetValueEditText.setText(Integer.toString((int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)));
                }else{
                    TargetValueEditText.setText(((Float)HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue()).toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go of the slider drops the delay and behaviour content, so those parts
                // are chosen again for the new value.
                removeActionDelayContent();
                final float targetValue;
                if(stepValue != 0){
                    targetValue = seekBar.getProgress() * stepValue + finalMinTargetValue;
                }else{
                    targetValue = seekBar.getProgress() + finalMinTargetValue;
                }
                removeActionGroupDelayContent();
                removeActionGroupChooseBehaviourContent();
                HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(targetValue);
                HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                // After a slider change the commit input button is offered again.
                triggerConditionActionSliderCommitInpurButton.setVisibility(View.VISIBLE);
                if(stepValue >= 1) {
                    TargetValueEditText.setText(((Integer)(int)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 0)).toString());
                }else{
                    TargetValueEditText.setText(((Float)Functions.round(HomeegramAddAndUpdateHomeegramActionFragment.this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue(), 1)).toString());
                }
                triggerConditionActionSliderCommitTextButton.setVisibility(View.INVISIBLE);
                if(TargetValueEditText.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(TargetValueEditText.getWindowToken(), 0);
                    mainView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
                }
                TargetValueEditText.clearFocus();
                listRowTriggerConditionActionSlider.requestFocus();
            }
        });

        // The commit input button hides itself and opens the group delay content for the value
        // just set.
        final Button commitInput = triggerConditionActionSliderCommitInpurButton;
        commitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitInput.setVisibility(View.INVISIBLE);
                setGroupDelayContentLayout();
            }
        });
    }

    /**
     * Builds the color section for a group action: a current-color swatch, four favorite buttons,
     * a picker dialog and a commit button.
     */
    private void setActionGroupAttributeColorLayout(int lastActionGroupAttributeID){

        removeActionGroupDelayContent();

        LinearLayout resultLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerConditionObjectLine = headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerConditionObjectLine.setText(getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));
        // The header row is tagged -111, while the color row below carries the attribute ID from
        // the caller.
        headerLayout.setTag(-111);

        resultLayout.addView(headerLayout);

        final RelativeLayout nodeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_choose_color_layout, null);

        // A source attribute ID of 0 counts as unset, and the group's own attribute ID is used
        // instead.
        int tempAttributeID = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getSourceAttributeID();

        if (tempAttributeID == 0){
            tempAttributeID = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeID();
        }

        // The attribute and group are read once and captured by every listener below. Later clicks
        // act on these same objects.
        final Attribute tempAttribute = APILocalData.getAPILocalDataReference(getActivity()).getAttribute(tempAttributeID);
        final Group group = APILocalData.getAPILocalDataReference(getActivity()).getGroup(homeegramActionVirtualFinalObject.getHomeegramActionGroup().getGroupID());

        // pad the hex value of the color to six digits
        String hexColor = Integer.toHexString((int)tempAttribute.getTargetValue());
        // Only four- and five-digit results are padded, so a target of 0x00FF00 gives "ff00" and
        // then "00ff00". Shorter strings stay as they are.
        if (hexColor.length() == 5){
            hexColor = "0"+hexColor;
        } else if (hexColor.length() == 4){
            hexColor = "00"+hexColor;
        }

        ColorUtils colorUtils = new ColorUtils();
        String color_name = colorUtils.getColorNameFromHex(Integer.decode("0x"+hexColor));

        // The border is 2 dp converted to pixels. The later int casts truncate it, so 5.25 px at
        // density 2.625 becomes 5.
        final float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        int color2 = ColorUtils.colorToInt((int)tempAttribute.getTargetValue());
        // The swatch stroke is a darker shade of its fill. The same darker(…, 5) call is used for
        // every swatch and favorite in this screen.
        final int secondColor = ColorUtils.darker(color2, 5);

        final TextView setColorNameText = nodeLayout.findViewById(R.id.list_row_trigger_condition_action_choose_color_layout_new_color_text);
        final String tempColorName = HelperFunctionsForAttributes.getAttributeName(tempAttribute, getContext());
        setColorNameText.setText(tempColorName+": "+ color_name);

        final Button setColorButton = (Button) nodeLayout.findViewById(R.id.customized_info_color_outter_new);
        ((GradientDrawable)setColorButton.getBackground()).setColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));
        ((GradientDrawable)setColorButton.getBackground()).setStroke((int)borderWidth,secondColor);

        // The group value starts at the attribute's current target, so committing without a choice
        // keeps that color.
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(tempAttribute.getTargetValue());

        // store the default favorite colors if the attribute has none yet
        if(tempAttribute.getData().length() < 4)
        {
            tempAttribute.setData(HelperFunctionsForHomeegramColor.getStartFavColors(getActivity()));

            APICoreCommunication.getAPIReference(getContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        //Favorite Buttons
        List<Button> radio_buttons= new ArrayList<>();

        // Exactly four favorite buttons are built, and the click handlers below index them 0 to 3.
        for(int i=0;i<4;i++)
        {
            Button radio_button = HelperFunctionsForHomeegramColor.createRadioButton(i, nodeLayout ,tempAttribute, borderWidth);
            radio_buttons.add(radio_button);
        }

        final TextView finalNodeRowColorNameText = setColorNameText;
        final Button finalSetColorButton = setColorButton;
        final List<Button> finalRadio_button = radio_buttons;

        for(int i=0;i<4;i++)
        {
            finalRadio_button.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int secondColor;

                    // Tags 1, 2 and 3 select favorites two, three and four. Any other tag,
                    // including 0, falls to favorite one. The tag must be an Integer, or the
                    // unboxing cast throws.
                    if((int)v.getTag() == 1) {

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorTwoInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorTwoInt(tempAttribute.getData()), 5);

                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorTwoInt(tempAttribute.getData()), "", false, null, null));

                    } else if((int)v.getTag() ==2) {

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorThreeInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorThreeInt(tempAttribute.getData()), 5);

                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorThreeInt(tempAttribute.getData()), "", false, null, null));

                    } else if((int)v.getTag() ==3) {

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorFourInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorFourInt(tempAttribute.getData()), 5);

                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorFourInt(tempAttribute.getData()), "", false, null, null));

                    } else {

                        // This branch covers tag 0 and any tag not matched above.
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorOneInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorOneInt(tempAttribute.getData()), 5);
                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorOneInt(tempAttribute.getData()), "", false, null, null));
                    }

                    ((GradientDrawable)finalRadio_button.get(0).getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(tempAttribute.getData())));

                    // Only the selected favorite gets the darker stroke. The others are stroked in
                    // their own fill color, so just one button shows a visible ring.
                    if((int)v.getTag() ==0 )
                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorOne(tempAttribute.getData()));

                    ((GradientDrawable)finalRadio_button.get(1).getBackground()).setColor(ColorUtils.getFavColorTwo(tempAttribute.getData()));

                    if((int)v.getTag() ==1 )
                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorTwo(tempAttribute.getData()));

                    ((GradientDrawable)finalRadio_button.get(2).getBackground()).setColor(ColorUtils.getFavColorThree(tempAttribute.getData()));

                    if((int)v.getTag() ==2 )
                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorThree(tempAttribute.getData()));

                    ((GradientDrawable)finalRadio_button.get(3).getBackground()).setColor(ColorUtils.getFavColorFour(tempAttribute.getData()));

                    if((int)v.getTag() ==3 )
                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorFour(tempAttribute.getData()));
                }
            });
        }

        //Favorite End

        final TextView finalNodeRowColorNameText1 = setColorNameText;
        final Button finalSetColorButton1 = setColorButton;
        View.OnClickListener colorPickerOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());

                dialog.setContentView(R.layout.color_picker_dialog);
                dialog.setTitle(getResources().getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

                final ColorPicker picker = dialog.findViewById(R.id.colorPicker);
                SaturationBar saturationBar = dialog.findViewById(R.id.saturationBar);

                // The bar is linked to the picker, so dragging it changes the picked color.
                picker.addSaturationBar(saturationBar);

                // The dialog always opens on the attribute's target value. The old center color
                // keeps that value visible for comparison while picking.
                picker.setColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));
                saturationBar.setColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));
                picker.setOldCenterColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));

                Button dialogOkButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogOkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A new pick drops any delay section already shown. It only comes back
                        // through the commit button.
                        removeActionDelayContent();

                        // The mask drops the alpha byte and %06X always gives six uppercase
                        // digits, so the stored value is plain RGB. For example, picker color
                        // 0xFF3366CC becomes "#3366CC", which parses to 3368652.
                        String hex = String.format("#%06X", (0xFFFFFF & picker.getColor()));

                        hex = hex.replace("#", "");

                        // This is the int stored as the group's value and passed to the action
                        // text.
                        int colorInt = Integer.parseInt(hex, 16);

                        ColorUtils colorUtils = new ColorUtils();
                        String color_name = colorUtils.getColorNameFromHex(Integer.decode("0x" + hex));

                        finalNodeRowColorNameText1.setText(tempColorName +": "+color_name);

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(colorInt);

                        // The darker shade outlines the main swatch only. Below, all four
                        // favorites get a stroke equal to their fill, which clears any favorite
                        // highlight after a custom pick.
                        int pickedColorDarker = ColorUtils.darker(ColorUtils.colorToInt(colorInt),5);

                        ((GradientDrawable)finalSetColorButton1.getBackground()).setColor(ColorUtils.colorToInt(colorInt));
                        ((GradientDrawable)finalSetColorButton1.getBackground()).setStroke((int)borderWidth,pickedColorDarker);

                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setColor(ColorUtils.getFavColorOne(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorOne(tempAttribute.getData()));

                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setColor(ColorUtils.getFavColorTwo(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorTwo(tempAttribute.getData()));

                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setColor(ColorUtils.getFavColorThree(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorThree(tempAttribute.getData()));

                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setColor(ColorUtils.getFavColorFour(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorFour(tempAttribute.getData()));

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, colorInt, "", false, null, null));

                        // The dialog is dismissed only after the value, swatch, favorites and text
                        // are updated. Cancel just dismisses and changes nothing.
                        dialog.dismiss();
                    }
                });
                Button dialogCancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                dialogCancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        };

        // The pick button, the swatch and the name text all open the same picker dialog.
        Button tempColorPickButton = nodeLayout.findViewById(R.id.list_row_node_colorpicker_button);

        tempColorPickButton.setOnClickListener(colorPickerOnClickListener);
        setColorButton.setOnClickListener(colorPickerOnClickListener);
        setColorNameText.setOnClickListener(colorPickerOnClickListener);

        Button commitChangesButton = nodeLayout.findViewById(R.id.color_picker_commit_button);
        commitChangesButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The delay section is removed before it is rebuilt, so repeated commits
                        // never stack two copies.
                        removeActionGroupDelayContent();
                        setGroupDelayContentLayout();
                    }
                });
        // The row is tagged with the caller's attribute ID.
        nodeLayout.setTag(lastActionGroupAttributeID);

        resultLayout.addView(nodeLayout);

        smoothScrollToBottom(resultLayout);
    }

    /**
     * The value is reset to 0 only when rows were present. Exceptions are printed and swallowed,
     * and the delay section is removed in every case.
     */
    private void removeActionGroupAttributeValuesContent(){
        try{
            LinearLayout resultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

            if(resultLayout.getChildCount() > 0){
                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(0);

                resultLayout.removeAllViews();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        removeActionDelayContent();
    }

    /**
     * When the node list is null, nothing changes and earlier rows stay. An empty list shows only
     * the header and does not scroll.
     */
    private void setActionGroupAttributeCopyNodesContent(int attributeID){

        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodesForActions();

        if(nodes != null){
            LinearLayout resultLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);

            // Old rows are cleared so that repeated calls do not stack node lists.
            if(resultLayout.getChildCount() > 0){
                resultLayout.removeAllViews();
            }

            RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView headerNodeText = headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerNodeText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCENODE));
            // The header carries node ID 0 under the same tag key the node rows use.
            headerLayout.setTag(R.id.tag_trigger_node_id, 0);

            resultLayout.addView(headerLayout);

            if(nodes.size() != 0){
                for(Node node : nodes){
                    RelativeLayout nodeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                    TextView nodeLineText = nodeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

                    // Node names are decoded with Functions.decodeUTF before they are shown.
                    nodeLineText.setText(Functions.decodeUTF(node.getName()));

                    // The shared click listener tells rows apart only by these profile and node ID
                    // tags.
                    nodeLayout.setTag(R.id.tag_trigger_node_profile, node.getProfile());
                    nodeLayout.setTag(R.id.tag_trigger_node_id, node.getNodeID());

                    resultLayout.addView(nodeLayout);

                    nodeLayout.setOnClickListener(actionGroupAttributeCopyNodeListener);
                }
                smoothScrollToBottom(resultLayout);
            }
        }

    }

    /**
     * Selecting a node clears the source attribute section first, which also clears delay. It then
     * sets the group command to 2 and lists that node's attributes.
     */
    private void onActionGroupAttributeCopyNodeLineClick(View v) {
        removeActionGroupAttributeCopySourceAttributeContent();

        TextView nodeNameText = v.findViewById(R.id.list_row_trigger_condition_action_name_text);

        // Set selected line to color
        nodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // Set all lines to normal color except the selected one
        final LinearLayout nodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);
        for (int i = 0; i < nodeLayout.getChildCount(); i++) {
            TextView scannersText = nodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
            if (scannersText != null) {
                if (nodeLayout.getChildAt(i).getTag(R.id.tag_trigger_node_id) != v.getTag(R.id.tag_trigger_node_id)) {
                    scannersText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }

        // The command is set before the text is rendered, and the same value 2 is passed to the
        // text helper.
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(2);

        try {
            APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
            // The row must carry an Integer node ID under tag_trigger_node_id. If the cast or
            // lookup fails, the catch below leaves the attribute section empty.
            Node node = apiLocalData.getNode((int) v.getTag(R.id.tag_trigger_node_id));

            HelperFunctionsForHomeegramText.setTextOfActionGroup(getActivity(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), node, 2, null, "");
            setActionGroupAttributeCopySourceAttributeContent(node);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The commit button stays hidden until a delay choice completes the group.
        checkCommitButtonVisability(false);
    }

    /**
     * Removing the node list also clears the source attribute section and, through it, the delay
     * section.
     */
    private void removeActionGroupAttributeCopyNodeContent() {
        LinearLayout nodeContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);
        if (nodeContentLayout.getChildCount() > 0) {
            nodeContentLayout.removeAllViews();
        }

        removeActionGroupAttributeCopySourceAttributeContent();
    }

    /**
     * Rebuilds the source attribute list for one node. Only attributes with at least one action
     * attribute are listed. If none qualify, only the header is shown.
     */
    private void setActionGroupAttributeCopySourceAttributeContent(Node node) {
        final LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);

        ArrayList<View> foundList = new ArrayList<>();

        if (attributeLayout.getChildCount() > 0) {
            attributeLayout.removeAllViews();
        }

        // header
        RelativeLayout attributeListRowTitle = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView miscNameText = attributeListRowTitle.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        miscNameText.setText(this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCEATTRIBUTE));
        // The header row gets no click listener, so it can never become the selected source
        // attribute.
        attributeListRowTitle.setTag(-111);
        attributeLayout.addView(attributeListRowTitle);

        // add all attributes of this node to the list
        for (Attribute a : node.getAttributes()) {
            if (!HelperFunctionsForHomeegrams.getActionAttributesFromOneAttribute(a, getContext()).isEmpty()) {
                RelativeLayout attributeListRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                TextView textView = attributeListRow.findViewById(R.id.list_row_trigger_condition_action_name_text);
                textView.setText(HelperFunctionsForAttributes.getAttributeName(a, getContext()));
                attributeListRow.setTag(a.getAttributeID());
                attributeListRow.setOnClickListener(actionGroupAttributeCopySourceAttributeListener);
                foundList.add(attributeListRow);
            }
        }

        // sort the list
        try {
            // The header is not in foundList, so it stays on top while the rows are sorted
            // case-insensitively by their shown name.
            if (foundList.size() > 1) {
                Collections.sort(foundList, new Comparator<View>() {
                    @Override
                    public int compare(View v1, View v2) {
                        TextView text1 = v1.findViewById(R.id.list_row_trigger_condition_action_name_text);
                        TextView text2 = v2.findViewById(R.id.list_row_trigger_condition_action_name_text);
                        return text1.getText().toString().compareToIgnoreCase(text2.getText().toString());
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // Add list to the layout
        for (View v : foundList) {
            attributeLayout.addView(v);
        }

        // Scrolls so the section that was just filled is in view.
        smoothScrollToBottom(attributeLayout);
    }

    /**
     * Behaviour and delay are cleared before the delay type section is rebuilt for the new source
     * attribute.
     */
    private void onActionGroupAttributeCopySourceAttributeLineClick(View v) {
        removeActionGroupDelayContent();
        removeActionGroupChooseBehaviourContent();


        TextView nodeNameText = v.findViewById(R.id.list_row_trigger_condition_action_name_text);

        // Set selected line to color
        nodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // Set all lines to normal color except the selected one
        LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);
        for (int i = 0; i < attributeLayout.getChildCount(); i++) {
            // Each row is handled in its own try block, so a failed lookup on one row does not
            // stop the others from being recoloured.
            try {
                TextView attributeText = attributeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (attributeText != null) {
                    if (attributeLayout.getChildAt(i).getTag() == v.getTag()) {
                        attributeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

                        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());

                        // The tag holds the attribute ID set when the row was built.
                        Attribute attribute = apiLocalData.getAttribute((int) v.getTag());
                        apiLocalData.getNode(attribute.getNodeID());

                        //Set source attribue id
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setSourceAttributeID(attribute.getAttributeID());

                        // Keeps the command chosen earlier, for example 2 after a node click, for
                        // the text shown.
                        int command = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();

                        setGroupDelayContentLayout();

                        HelperFunctionsForHomeegramText.setTextOfActionGroup(getActivity(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");
                    } else {
                        attributeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        checkCommitButtonVisability(false);
    }

    /**
     * The source attribute ID is reset to 0 only when the section had rows. The delay section is
     * cleared in either case.
     */
    private void removeActionGroupAttributeCopySourceAttributeContent() {
        LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_copy_sourceattribute_layout);
        if (attributeLayout.getChildCount() > 0) {
            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setSourceAttributeID(0);
            attributeLayout.removeAllViews();
        }

        removeActionGroupDelayContent();
    }


    // Set Delay Layout

    private void setGroupDelayContentLayout() {
        // Rebuilds the delay type choice and hides the commit button until a row is picked.
        LinearLayout delayContent = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
        if (delayContent.getChildCount() > 0) {
            delayContent.removeAllViews();
        }

        checkCommitButtonVisability(false);

        // Title
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView titleTextView = titleLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        titleTextView.setText(this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        delayContent.addView(titleLayout);

        // Set YES Delay
        RelativeLayout yesLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView textViewDelayYes = yesLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textViewDelayYes.setText(this.getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Tags 21 and 20 are what onActionGroupDelayLineClick reads to tell delay from no delay.
        yesLayout.setTag(TAG_DELAY_AFTER);
        delayContent.addView(yesLayout);

        yesLayout.setOnClickListener(actionGroupDelayListener);

        // Set NO Delay
        RelativeLayout noLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView textViewDelayNo = noLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textViewDelayNo.setText(this.getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        noLayout.setTag(TAG_DELAY_NOW);
        delayContent.addView(noLayout);

        noLayout.setOnClickListener(actionGroupDelayListener);

        smoothScrollToBottom(delayContent);
    }

    /**
     * Tag 20 sets the delay to 0 and shows the commit button. Tag 21 opens the seconds input and
     * leaves the commit button as it was. Any other tag only changes the row colours.
     */
    private void onActionGroupDelayLineClick(View v) {
        // Set selected line to color
        TextView v1 = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        v1.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        // Set all lines to normal color except the selected one
        LinearLayout attributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
        for (int i = 0; i < attributeLayout.getChildCount(); i++) {
            if (attributeLayout.getChildAt(i).getTag() != v.getTag()) {
                TextView attributeText = attributeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (attributeText != null) {
                    attributeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }


        // Tag 20: no delay, tag 21: delay with seconds
        if ((Integer) v.getTag() == TAG_DELAY_NOW) {
            checkCommitButtonVisability(true);

            if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null)
            {
                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(0);

                checkCommitButtonVisability(true);

                homeegramActionVirtualFinalObject.getHomeegramActionGroup().getSourceAttributeID();

                int command = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();

                // Show the jump behaviour commands as their plain increment/decrement commands
                if (command == 6) {
                    command = 4;
                }
                else if (command == 7) {
                    command = 5;
                }

                HelperFunctionsForHomeegramText.setTextOfActionGroup(getActivity(), rootView,homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, command, null, "");

                // A failure while removing the seconds section is caught, so the delay of 0 set
                // above still stands.
                try {
                    removeActionGroupDelaySecondsLayout();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if ((Integer) v.getTag() == TAG_DELAY_AFTER) {
            setActionGroupDelaySecondsLayout();
        }
    }

    /**
     * Also removes the seconds input, because it only makes sense under a delay type choice.
     */
    private void removeActionGroupDelayContent() {
        LinearLayout delayLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout);
        if (delayLayout.getChildCount() > 0) {
            delayLayout.removeAllViews();
        }

        removeActionGroupDelaySecondsLayout();
        checkCommitButtonVisability(false);
    }

    private void setActionGroupChooseBehaviourContent(int command) {
        LinearLayout behaviourLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_behaviour_content_layout);
        if (behaviourLayout.getChildCount() > 0) {
            behaviourLayout.removeAllViews();
        }

        checkCommitButtonVisability(false);

        // Title
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView nameTextView = titleLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        nameTextView.setText(this.getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBEHAVIOUR));
        behaviourLayout.addView(titleLayout);

        RelativeLayout switchLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_switch_with_text, null);
        final Switch behaviourSwitch = switchLayout.findViewById(R.id.homeegram_switch);
        TextView behaviourNameText = switchLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        TextView behaviourDetailText = switchLayout.findViewById(R.id.list_row_trigger_condition_action_detail_text);

        behaviourSwitch.setChecked(true);
        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), true);

        // The switch starts checked, so the command is set at once to 6 (for 4) or 7 to match it.
        // Every command other than 4 takes the decrement branch.
        if (command == 4)
        {
            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(6);

            behaviourNameText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP));
            behaviourDetailText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP_DETAIL));

            behaviourSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes a deep copy and then swaps it in, so code still holding the previous
                    // group object does not see the new command.
                    HomeegramActionGroup ag = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getDeepValueCopy();

                    if (behaviourSwitch.isChecked()) {
                        ag.setCommand(6);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), true);
                    }
                    else {
                        ag.setCommand(4);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), false);
                    }

                    homeegramActionVirtualFinalObject.setHomeegramActionGroup(ag);
                }
            });
        }
        else {
            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setCommand(7);

            behaviourNameText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP));
            behaviourDetailText.setText(this.getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP_DETAIL));

            behaviourSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeegramActionGroup ag = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getDeepValueCopy();

                    if (behaviourSwitch.isChecked()) {
                        ag.setCommand(7);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), true);
                    }
                    else {
                        ag.setCommand(5);
                        ControlColorManager.setHomeegramColor(behaviourSwitch, getContext(), false);
                    }

                    homeegramActionVirtualFinalObject.setHomeegramActionGroup(ag);
                }
            });
        }

        behaviourLayout.addView(switchLayout);

        smoothScrollToBottom(behaviourLayout);

        // The delay type section always follows the behaviour switch. Rebuilding it hides the
        // commit button until a delay row is picked.
        setGroupDelayContentLayout();
    }

    /**
     * Clears only the behaviour switch and the seconds input. The delay type rows are left in
     * place.
     */
    private void removeActionGroupChooseBehaviourContent() {
        LinearLayout behaviourLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_behaviour_content_layout);
        if (behaviourLayout.getChildCount() > 0) {
            behaviourLayout.removeAllViews();
        }

        removeActionGroupDelaySecondsLayout();
        checkCommitButtonVisability(false);
    }


    /**
     * Adds the delay section: a header row and an edit row with its own commit button. The delay
     * is kept in seconds on the action group.
     */
    private void setActionGroupDelaySecondsLayout() {
        final LinearLayout actionGroupDelayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_seconds_layout);
        RelativeLayout homeegramActionDelayHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        TextView homeegramActionDelayHeaderNameText = (TextView) homeegramActionDelayHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        homeegramActionDelayHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        homeegramActionDelayHeaderLayout.setTag(Integer.valueOf(-107));
        actionGroupDelayLayout.addView(homeegramActionDelayHeaderLayout);

        final RelativeLayout delayValueLine = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = (CustomEditText) delayValueLine.findViewById(R.id.list_row_text_and_button_edittext);
        editDelayValue.setStyle(3);
        InputFilter[] filterArray = new InputFilter[1];
        // Typed input is limited to 0 through 86400 seconds, that is 24 × 60 × 60, a full day. The
        // hint shows the same range.
        filterArray[0] = new HelperFunctions.InputFilterMinMax(0, 86400);
        editDelayValue.setFilters(filterArray);
        final Button commitDelayValue = (Button) delayValueLine.findViewById(R.id.list_row_text_and_button_commit_input);
        editDelayValue.setHint("0 - 86400");

        // The command is read once when the row is built and reused by every listener below. A
        // command change afterwards is not reflected until this layout is rebuilt.
        final int tempCommand = this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getCommand();
        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    commitDelayValue.setVisibility(View.VISIBLE);
                    // While the field is being edited, the inline commit button replaces the
                    // footer. Both are restored when the value is confirmed.
                    checkCommitButtonVisability(false);
                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // When editing an existing group action, the saved delay is copied into the working object
        // first, so the field shows it and later text rendering uses it.
        if (this.isUpdate && this.triggerConditonActionVirtualElement.getHomeegramActionGroup() != null) {
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(this.triggerConditonActionVirtualElement.getHomeegramActionGroup().getDelay());
            editDelayValue.setText("" + this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getDelay());
        }

        if (this.homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getValue();
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().getSourceAttributeID();
            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), this.rootView, this.homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
        }
        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editDelayValue.getText().toString().length() != 0) {
                        // The hint doubles as the last confirmed value, so a later empty Done can
                        // put it back into the field.
                        editDelayValue.setHint(editDelayValue.getText());
                        // The text is parsed as a float and stored as an int delay after
                        // Functions.round(..., 0). For example, "30" is stored as 30.
                        float tempFloat = Float.valueOf(editDelayValue.getText().toString());
                        commitDelayValue.setVisibility(View.INVISIBLE);
                        checkCommitButtonVisability(true);
                        if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
                            homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay((int) Functions.round(tempFloat, 0));
                            HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
                        }
                        // Focus moves to the row itself so the field loses focus and the keyboard
                        // can be hidden. The focus listener only acts on gaining focus, so the
                        // commit button stays hidden.
                        editDelayValue.clearFocus();
                        delayValueLine.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    } else {
                        // An empty field on Done restores the previous value from the hint and
                        // leaves the stored delay unchanged.
                        editDelayValue.setText(editDelayValue.getHint());
                        editDelayValue.clearFocus();
                        delayValueLine.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }
                    // Returning true consumes Done so the input method does not run its default
                    // action. Other actions are passed on.
                    return true;
                }
                return false;
            }
        });

        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    float tempFloat = Float.valueOf(editDelayValue.getText().toString());
                    commitDelayValue.setVisibility(View.INVISIBLE);
                    checkCommitButtonVisability(true);
                    if (homeegramActionVirtualFinalObject.getHomeegramActionGroup() != null) {
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay((int) Functions.round(tempFloat, 0));
                        HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    delayValueLine.requestFocus();
                    imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                } catch (NumberFormatException e) {
                    // An empty or non-numeric entry confirmed with the commit button stores a
                    // delay of 10. This differs from the Done key, which restores the last
                    // confirmed value instead.
                    homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(10);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    delayValueLine.requestFocus();
                    imm.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, tempCommand, null, "");
                }
            }
        });

        // The row is added only after its listeners are set, then scrolled into view and
        // committing re-enabled.
        actionGroupDelayLayout.addView(delayValueLine);
        smoothScrollToBottom(actionGroupDelayLayout);
        checkCommitButtonVisability(true);
    }

    private void removeActionGroupDelaySecondsLayout() {
        LinearLayout actionGroupDelayLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_seconds_layout);
        if (actionGroupDelayLayout.getChildCount() > 0) {
            // The delay is reset to 0 only if the row was actually shown. Calling this on an empty
            // layout leaves the delay untouched.
            this.homeegramActionVirtualFinalObject.getHomeegramActionGroup().setDelay(0);
            actionGroupDelayLayout.removeAllViews();
        }
    }

    private void onActionNodeLineClick(View v) {
        // Selecting a device starts a fresh action object and clears every dependent section:
        // attributes, delay and transitions. No earlier choice carries over to the new device.
        this.homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

        this.removeActionAttributesContent();
        this.removeActionAttributeTypesContent();
        this.removeActionAttributesWithSliderContent();

        this.removeActionDelayContent();
        this.removeTransitionLayout();
        this.removeTransitionTimeLayout();

        TextView selectedActionNodeNameText = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        selectedActionNodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout actionNodesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);
        // Index 0 is the section header added first by setActionNodesSetContent, so the loop
        // starts at 1. The header carries no plain tag to look up a node with.
        for (int i = 1; i < actionNodesContentLayout.getChildCount(); i++) {
            Node currentNode = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) actionNodesContentLayout.getChildAt(i).getTag());
            ImageView currentActionNodeIconView = (ImageView) actionNodesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

            // Tags are compared by reference, not by value. The clicked view v is itself one of
            // these rows, so its own tag object is what marks it as the selected row.
            if (actionNodesContentLayout.getChildAt(i).getTag() != v.getTag()) {
                TextView currentActionNodeNameText = (TextView) actionNodesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (currentActionNodeNameText != null) {
                    currentActionNodeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
                if (currentActionNodeIconView != null && currentNode != null) {
                    String iconName = IconManager.getMonochromeIconForAttributeTrigger(currentNode, null);
                    currentActionNodeIconView.setBackgroundResource(getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName()));
                }
            } else {
                if (currentActionNodeIconView != null) {
                    // The selected device gets the pink icon, all others the monochrome one.
                    String iconName = IconManager.getPinkIconForAttributeTrigger(currentNode, null);
                    currentActionNodeIconView.setBackgroundResource(getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName()));
                }
            }
        }

        Node selectedActionNode = APILocalData.getAPILocalDataReference(getContext()).getNode((Integer) v.getTag());
        if (selectedActionNode != null) {
            try {
                // Nodes of protocol 19 with these profiles need a confirmation prompt when newly added
                if (selectedActionNode.getProtocol() == Defines.CANodeProtocolBiSecur || selectedActionNode.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                    if (selectedActionNode.getProfile() == Defines.CANodeProfileEntranceGateOperator || selectedActionNode.getProfile() == Defines.CANodeProfileGarageDoorOperator || selectedActionNode.getProfile() == Defines.CANodeProfileGarageDoorImpulseOperator || selectedActionNode.getProfile() == Defines.CANodeProfileGateOperator) {
                        // Only a newly added action shows the prompt. Its bottom text and
                        // attribute types are filled in only after the user answers Yes. When
                        // updating, the attribute types are shown directly.
                        if (!isUpdate) {
                            this.showBiSecureAlertDialog(selectedActionNode, null);
                        } else {
                            this.setActionAttributeTypesSetContent(selectedActionNode);
                        }
                    } else {
                        this.setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), selectedActionNode, null, -1.0F, "", null, null, 0));
                        this.setActionAttributeTypesSetContent(selectedActionNode);
                    }
                } else {
                    this.setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), selectedActionNode, null, -1.0F, "", null, null, 0));
                    this.setActionAttributeTypesSetContent(selectedActionNode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new device choice leaves the fresh action without an attribute, so committing is
        // turned off until later choices.
        checkCommitButtonVisability(false);
    }

    /**
     * Builds the device list for actions. A null list leaves existing rows untouched, and an empty
     * list shows only the header.
     */
    private void setActionNodesSetContent() {
        ArrayList<Node> actionNodes = APILocalData.getAPILocalDataReference(getContext()).getNodesForActions();
        if (actionNodes != null) {
            LinearLayout actionNodesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);

            if (actionNodesContentLayout.getChildCount() > 0) {
                actionNodesContentLayout.removeAllViews();
            }

            RelativeLayout triggerNodesHeaderLayout = (RelativeLayout) this.inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

            TextView triggerNodesHeaderNameText = (TextView) triggerNodesHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            triggerNodesHeaderNameText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE));
            // The header gets node id 0 under the key but no plain tag, which keeps it apart from
            // device rows.
            triggerNodesHeaderLayout.setTag(R.id.tag_trigger_node_id, 0);
            actionNodesContentLayout.addView(triggerNodesHeaderLayout);

            if (actionNodes.size() != 0) {
                for (Node currentNode : actionNodes) {
                    RelativeLayout currentActionNodeLayout = (RelativeLayout) this.inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);

                    ImageView currentActionNodeIconView = (ImageView) currentActionNodeLayout.findViewById(R.id.list_row_trigger_condition_action_icon);
                    TextView currentActionNodeNameText = (TextView) currentActionNodeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                    HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams(currentActionNodeIconView, currentActionNodeNameText, currentNode, getContext());

                    // Each row carries three tags. Profile and node id are stored under keys, and
                    // the plain node id tag is the one read by onActionNodeLineClick.
                    currentActionNodeLayout.setTag(R.id.tag_trigger_node_profile, currentNode.getProfile());
                    currentActionNodeLayout.setTag(R.id.tag_trigger_node_id, currentNode.getNodeID());
                    currentActionNodeLayout.setTag(currentNode.getNodeID());
                    actionNodesContentLayout.addView(currentActionNodeLayout);

                    currentActionNodeLayout.setOnClickListener(this.actionNodeListener);
                }
                smoothScrollToBottom(actionNodesContentLayout);
            }
        }
    }

    private void removeActionNodesContent() {
        LinearLayout actionNodesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_nodes_content_layout);
        if (actionNodesContentLayout.getChildCount() > 0) {
            actionNodesContentLayout.removeAllViews();
        }
        // Attribute types depend on the chosen device, so they are cleared together with the
        // device list.
        this.removeActionAttributeTypesContent();
    }

    private void showBiSecureAlertDialog(final Node node, final HomeegramActionAttribute foundHomeegramActionAttribute) {
        String message = getString(R.string.HOMEEGRAM_SELECTION_DEVICE_BISECUR_PROMPT);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_YES), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isUpdate) {
                    if (foundHomeegramActionAttribute != null) {
                        loadAttributeContent(foundHomeegramActionAttribute);
                    }
                }
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, null, -1.0F, "", null, null, 0));
                setActionAttributeTypesSetContent(node);
                alertDialog.cancel();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void onActionAttributeTypeLineClick(View v) {
        this.removeActionAttributesWithSliderContent();
        this.removeActionAttributesContent();
        TextView selectedAttributeTypeNameText = (TextView) v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        selectedAttributeTypeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

        LinearLayout actionAttributeTypesContentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attribute_types_content_layout);

        // Every child from index 0 is visited. Any row that is not the clicked one only has its
        // text reset to black.
        for (int i = 0; i < actionAttributeTypesContentLayout.getChildCount(); i++) {
            try {
                // Reference comparison of tags, as in the device list. v is one of these children,
                // so only its own row matches and turns highlighted.
                if (actionAttributeTypesContentLayout.getChildAt(i).getTag() == v.getTag()) {
                    TextView currentAttributeTypeText = (TextView) actionAttributeTypesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (currentAttributeTypeText != null) {
                        currentAttributeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
                    }

                    // The plain tag must hold an Integer attribute id. The try around each row
                    // means a failing row is only logged, and recolouring of the other rows still
                    // continues.
                    Attribute selectedAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(((Integer) v.getTag()).intValue());
                    if (selectedAttribute != null) {
                        Node selectedNode = APILocalData.getAPILocalDataReference(getContext()).getNode(selectedAttribute.getNodeID());
                        if (selectedNode != null) {
                            // The attribute choices are laid out before the bottom text that
                            // describes the selection.
                            setActionAttributeChooseContent(selectedAttribute);
                            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), selectedNode, selectedAttribute, -1.0F, "", null, null, 0));
                        }
                    }
                } else {
                    TextView currentAttributeTypeText = (TextView) actionAttributeTypesContentLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (currentAttributeTypeText != null) {
                        currentAttributeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkCommitButtonVisability(false);
    }

    //-----------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------

    //-----------------------------------------------------------------------------
    // Listener
    //-----------------------------------------------------------------------------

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
            if (tempAttribute.getEditable() == 1 || (tempAttribute.getAttributeType() == Defines.CAAttributeTypeTemperature && tempNode.getProfile() == Defines.CANodeProfileCosiThermChannel))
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
            if (selectedAttribute.getAttributeType() != Defines.CAAttributeTypeColor)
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
            homeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandCopy);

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
            homeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandToggle);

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
            if (selectedAttribute.getAttributeType() == Defines.CAAttributeTypeColor)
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
            homeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandSet);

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
                        if (actionAttribute.getAttributeType() == Defines.CAAttributeTypeDimmingLevel
                                || actionAttribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperature
                                || actionAttribute.getAttributeType() == Defines.CAAttributeTypeShutterSlatPosition
                                || actionAttribute.getAttributeType() == Defines.CAAttributeTypeColorTemperature
                                || actionAttribute.getAttributeType() == Defines.CAAttributeTypePosition
                                || actionAttribute.getAttributeType() == Defines.CAAttributeTypeColorWhite)
                        {
                            setActionAttributesWithSliderSetContent(actionAttribute.getDeepValueCopy(), actionAttributeNode, 1);
                            node = actionAttributeNode;
                            attribute = actionAttribute.getDeepValueCopy();
                        }
                        else if (actionAttribute.getAttributeType() == Defines.CAAttributeTypeColor)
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

    /**
     * Clears the attribute list and every section that depends on it, in order: delay, colour,
     * slider. A failure while clearing the list is printed and does not stop the later removals.
     */
    private void removeActionAttributesContent(){
        try {
            LinearLayout actionAttributesContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_content_layout);
            if (actionAttributesContentLayout.getChildCount() > 0)
                actionAttributesContentLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeActionDelayContent();
        removeActionAttributesChooseColorLayout();
        removeActionAttributesWithSliderContent();
    }

    /**
     * Rebuilds the slider section for one attribute and command. A header and one slider row are
     * added to the cleared container, which then scrolls to the bottom.
     */
    private void setActionAttributesWithSliderSetContent(final Attribute attribute, final Node node,final int command) {
        // Transition, transition time and behaviour rows from an earlier choice are removed first
        // so they do not stay below the new slider.
        removeTransitionLayout();
        removeTransitionTimeLayout();
        removeActionAttributeChooseBehaviourContent();
        final LinearLayout actionAttributesContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_with_slider_content_layout);
        if (actionAttributesContentLayout.getChildCount() > 0)
            actionAttributesContentLayout.removeAllViews();
        // Inflated without a parent, so the row takes its layout params from the container it is
        // added to.
        RelativeLayout lineView = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) lineView.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTEVALUE));
        lineView.setTag(-107);
        actionAttributesContentLayout.addView(lineView);
        lineView = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_slider, null);
        // On update, the stored value of the homeegram action with the same attribute ID is copied
        // into the working object, so the row opens at the saved value. If several match, the last
        // one wins.
        if(isUpdate && homeegram != null && triggerConditonActionVirtualElement.getHomeegramActionAttribute() != null) {
            for (HomeegramActionAttribute itemHomeegramActionAttribute : homeegram.getHomeegramActionAttributes()) {
                if (itemHomeegramActionAttribute.getActionAttributeID() == triggerConditonActionVirtualElement.getHomeegramActionAttribute().getActionAttributeID()) {
                    homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(itemHomeegramActionAttribute.getValue());
                }
            }
        }

        final CustomEditText targetValueEditText = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_target_text);
        targetValueEditText.setStyle(3);
        setHomeegramActionAttributeSliderLayout(isUpdate,attribute, homeegramActionVirtualFinalObject, targetValueEditText, getContext(), rootView, bottomText, node, lineView,command);

        actionAttributesContentLayout.addView(lineView);
        smoothScrollToBottom(actionAttributesContentLayout);
    }

    /**
     * Removing the slider also removes the delay section, which belongs to the slider value.
     */
    private void removeActionAttributesWithSliderContent(){
        try {
            LinearLayout actionAttributesWithSliderContentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_with_slider_content_layout);
            if (actionAttributesWithSliderContentLayout.getChildCount() > 0)
                actionAttributesWithSliderContentLayout.removeAllViews();
        }catch (Exception e){
            Log.e("removeActionAttributesW", "Remove child views");
        }
        removeActionDelayContent();
    }

    /**
     * Wires one slider row to an action attribute. The slider, the text field and the two commit
     * buttons all write the same action value, and each follows the same rule for precision and
     * step. Commands 4 and 5 skip the slider and take a typed value only.
     */
    private void setHomeegramActionAttributeSliderLayout(boolean isUpdate,final Attribute attribute, final HomeegramActionVirtualObject homeegramActionVirtualObject, final CustomEditText customEditText, final Context context, final View rootView, HelperFunctionsForHomeegramText bottomText, final Node node, final RelativeLayout lineView,int command) {

        final SeekBar seekbar = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_slider);
        final TextView unitText = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_unit_text);
        final TextView currentValueText = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_current_value_text);
        final Button commitInput = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_commit_input_button);
        final Button valueTextCommitButton = lineView.findViewById(R.id.list_row_trigger_condition_action_slider_commit_text_button);
        final TextView bottomTextView = rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text);

        // Start state: the commit input is visible and the text commit is hidden until the field
        // gets focus.
        commitInput.setVisibility(View.VISIBLE);
        valueTextCommitButton.setVisibility(View.INVISIBLE);

        // commands 4 and 5 take a free value without the slider
        if(command == 4  || command == 5){
            // Without the slider, typed text and its commit button are the only way to set the
            // value.
            seekbar.setVisibility(View.GONE);
            currentValueText.setVisibility(View.GONE);
            commitInput.setVisibility(View.GONE);
            valueTextCommitButton.setVisibility(View.VISIBLE);
        }

        customEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME "done" action is consumed. Any other editor action returns false
                // and keeps its default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if(customEditText.getText().toString().length() != 0) {
                        // The hint keeps the last accepted text. If the field is later emptied and
                        // confirmed, that text is put back.
                        customEditText.setHint(customEditText.getText());
                        if (TextUtils.isEmpty(customEditText.getText().toString())) {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand()));

                            customEditText.setText("" + attribute.getMinimum());
                            seekbar.setProgress(0);
                        } else {
                            // A decimal comma is turned into a point so "12,5" parses as 12.5.
                            float userValue = Float.valueOf(customEditText.getText().toString().replace(",", "."));
                            if(command == 5 || command == 4) {
                                // For commands 4 and 5 a negative entry is made positive (-3
                                // becomes 3) and is not clamped to min/max.
                                if(userValue < 0)
                                    userValue = userValue * -1f;

                                homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                                bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                                valueTextCommitButton.setVisibility(View.INVISIBLE);
                                removeActionDelayContent();
                                // For commands 4 and 5, confirming the value goes straight on to
                                // choosing the behaviour instead of showing the commit button.
                                setActionAttributeChooseBehaviourContent(command);
                            }else{
                                // Other commands clamp to [min, max]. An out-of-range entry is
                                // replaced in the field, and the slider jumps to the matching end.
                                if (userValue < attribute.getMinimum()) {
                                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,command));

                                    customEditText.setText("" + attribute.getMinimum());
                                    seekbar.setProgress(0);
                                } else if (userValue > attribute.getMaximum()) {
                                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMaximum());
                                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMaximum(), "", null,null,command));

                                    customEditText.setText("" + attribute.getMaximum());
                                    seekbar.setProgress((int) ((attribute.getMaximum() - attribute.getMinimum()) / attribute.getStepValue()));
                                } else {
                                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                                    // The field shows one decimal while the stored value is
                                    // truncated to int, so 12.46 shows as 12.5 but is stored as
                                    // 12.
                                    customEditText.setText("" + Functions.round(userValue,1));
                                    if (attribute.getStepValue() != 0.0f)
                                        seekbar.setProgress((int) ((userValue - attribute.getMinimum()) / attribute.getStepValue()));
                                    else
                                        seekbar.setProgress((int) (userValue - attribute.getMinimum()));

                                }
                            }
                        }
                        customEditText.clearFocus();
                        lineView.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    }else{
                        // An empty field restores the previous value from the hint and changes
                        // nothing in the action.
                        customEditText.setText(customEditText.getHint());
                        customEditText.clearFocus();
                        lineView.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // The text-commit button is visible only while the field has focus.
        customEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    valueTextCommitButton.setVisibility(View.VISIBLE);
                else
                    valueTextCommitButton.setVisibility(View.INVISIBLE);
            }
        });

        valueTextCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(customEditText.getText().toString())) {
                    homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                    // An empty field falls back to the attribute minimum, and the slider is set to
                    // its start.
                    bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,command));
                    seekbar.setProgress(0);
                    customEditText.setText("" + attribute.getMinimum());
                } else {
                    float userValue = Float.valueOf(customEditText.getText().toString().replace(",", "."));
                    if(command == 5 || command == 4) {
                        homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                        bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                        valueTextCommitButton.setVisibility(View.INVISIBLE);
                        removeActionDelayContent();
                        setActionAttributeChooseBehaviourContent(command);

                    }else {
                        if (userValue < attribute.getMinimum()) {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMinimum());
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMinimum(), "", null,null,command));
                            customEditText.setText("" + attribute.getMinimum());
                            seekbar.setProgress(0);
                        } else if (userValue > attribute.getMaximum()) {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) attribute.getMaximum());
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getMaximum(), "", null,null,command));
                            customEditText.setText("" + attribute.getMaximum());
                            seekbar.setProgress((int) ((attribute.getMaximum() - attribute.getMinimum()) / attribute.getStepValue()));
                        } else {
                            homeegramActionVirtualObject.getHomeegramActionAttribute().setValue((int) userValue);
                            bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, userValue, "", null,null,command));

                            if (attribute.getStepValue() != 0.0f)
                                seekbar.setProgress((int) ((userValue - attribute.getMinimum()) / attribute.getStepValue()));
                            else
                                seekbar.setProgress((int) (userValue - attribute.getMinimum()));
                            customEditText.setText("" + Functions.round(userValue, 1));
                        }
                        valueTextCommitButton.setVisibility(View.INVISIBLE);
                        removeActionDelayContent();
                        // After a typed value, the commit button is shown again so the command and
                        // next section must be confirmed once more.
                        commitInput.setVisibility(View.VISIBLE);
                    }
                }
                // The keyboard is hidden and the footer content is shown again only if the field
                // still had focus.
                if (customEditText.hasFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    View contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                customEditText.clearFocus();
                lineView.requestFocus();
            }
        });

        unitText.setText(Functions.decodeUTF(attribute.getUnit()));

        if(isUpdate) {
            // Attributes with a step of 1 or more are shown as integers, finer steps with one
            // decimal.
            if (attribute.getStepValue() >= 1.0f)
                customEditText.setText((Integer.valueOf((int) Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 0))).toString());
            else
                customEditText.setText(Float.valueOf(Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 1)).toString());

            // When updating, the follow-up section opens at once, since the action already has a
            // committed value.
            if(attribute.isCanFade())
                setTransitionContentLayout();
            else
                setDelayContentLayout();

            bottomText.createTriggerAttributeToRootView(rootView, HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), "", null,null,homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand()));
        } else {
            // A new action starts from the attribute's target value instead of a stored one.
            if (attribute.getStepValue() >= 1.0f)
                customEditText.setText((Integer.valueOf((int) Functions.round(attribute.getTargetValue(), 0))).toString());
            else
                customEditText.setText(Float.valueOf(Functions.round(attribute.getTargetValue(), 1)).toString());

            bottomText.createTriggerAttributeToRootView(rootView, HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, attribute.getTargetValue(), "", null,null,homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand()));
        }

        // Slider progress counts steps from the minimum. With min 10, max 30 and step 0.5, max is
        // (30-10)/0.5 = 40, and a value of 12.5 gives progress (12.5-10)/0.5 = 5.
        if (attribute.getStepValue() != 0.0f) {
            seekbar.setMax((int) ((attribute.getMaximum() - attribute.getMinimum() ) / attribute.getStepValue()));
            if(isUpdate)
                seekbar.setProgress((int) ((homeegramActionVirtualObject.getHomeegramActionAttribute().getValue() - attribute.getMinimum()) / attribute.getStepValue()));
            else
                seekbar.setProgress((int) ((attribute.getTargetValue() - attribute.getMinimum()) / attribute.getStepValue()));
        } else {
            // A step of 0 is treated as a step of 1. Min and max are cast to int separately, so
            // min 0.5 and max 10.5 give a max of 10.
            seekbar.setMax((int) attribute.getMaximum() - (int) attribute.getMinimum());
            if(isUpdate)
                seekbar.setProgress((int) homeegramActionVirtualObject.getHomeegramActionAttribute().getValue() - (int) attribute.getMinimum());
            else
                seekbar.setProgress((int) attribute.getTargetValue() - (int) attribute.getMinimum());
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // While dragging, only the attribute's target value and the text field follow the
                // slider. The action value is written only when the drag stops.
                if (attribute.getStepValue() != 0.0f)
                    attribute.setTargetValue((seekBar.getProgress() * attribute.getStepValue()) + attribute.getMinimum());
                else
                    attribute.setTargetValue((seekBar.getProgress()) + attribute.getMinimum());

                if (attribute.getStepValue() >= 1.0f)
                    customEditText.setText(Integer.toString((int) Functions.round(attribute.getTargetValue(), 0)));
                else
                    customEditText.setText(Float.valueOf(attribute.getTargetValue()).toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any delay section opened earlier is removed because the value changed. It
                // returns only after the commit button is pressed.
                removeActionDelayContent();
                float newValue;

                if (attribute.getStepValue() != 0.0f) {
                    // This is the inverse of the progress mapping: progress 5 with step 0.5 and
                    // min 10 gives 5*0.5+10 = 12.5.
                    newValue = (seekBar.getProgress() * attribute.getStepValue()) + attribute.getMinimum();
                } else {
                    newValue = (seekBar.getProgress()) + attribute.getMinimum();
                }
                removeActionDelayContent();
                // The slider path stores the stepped value as a float. Text entry stores it cast
                // to int, so 12.5 from the slider stays 12.5, while typed 12.5 is stored as 12.
                homeegramActionVirtualObject.getHomeegramActionAttribute().setValue(newValue);
                commitInput.setVisibility(View.VISIBLE);

                int newCommand;
                // Both branches end up with the command this row was built for, so the footer text
                // always describes that command, not the one stored before.
                if(homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand() != command) {
                    newCommand = command;
                }else{
                    newCommand = homeegramActionVirtualObject.getHomeegramActionAttribute().getCommand();
                }

                bottomTextView.setText(HelperFunctionsForHomeegramText.getTextOfActionAttribute(context, node, attribute, newValue, "", null,null,newCommand));
                if (attribute.getStepValue() >= 1.0f)
                    customEditText.setText((Integer.valueOf((int) Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 0))).toString());
                else
                    customEditText.setText(Float.valueOf(Functions.round(homeegramActionVirtualObject.getHomeegramActionAttribute().getValue(), 1)).toString());

                valueTextCommitButton.setVisibility(View.INVISIBLE);
                if (customEditText.hasFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
                    View contentLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
                    contentLayout.setVisibility(View.VISIBLE);
                }

                customEditText.clearFocus();

                lineView.requestFocus();
            }
        });

        // The current value uses the same precision rule as the field, followed by the decoded
        // unit.
        if (attribute.getStepValue() >= 1.0f)
            currentValueText.setText(context.getString(R.string.GENERAL_CURRENTVALUE) + ": " + Integer.valueOf(((int) Functions.round(attribute.getCurrentValue(), 0))).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
        else
            currentValueText.setText(context.getString(R.string.GENERAL_CURRENTVALUE) + ": " + Float.toString(Functions.round(attribute.getCurrentValue(), 1)) + " " + Functions.decodeUTF(attribute.getUnit()));


        // The command is written to the action only here. After that the next section opens:
        // transition for attributes that can fade, delay for the others.
        commitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until this button is pressed, the action can hold a value whose command is still
                // the previous one.
                homeegramActionVirtualObject.getHomeegramActionAttribute().setCommand(command);
                commitInput.setVisibility(View.INVISIBLE);
                if(attribute.isCanFade())
                    setTransitionContentLayout();
                else
                    setDelayContentLayout();
            }
        });
    }

    /**
     * Set the choose color layout for a color action attribute.
     *
     * @param attribute       the attribute whose color is chosen
     * @param attributeNode   the node of the attribute
     * @param actionAttribute the attribute that decides whether a fade can follow
     */
    private void setActionAttributesChooseColorLayout(final Attribute attribute, final Node attributeNode,
                                                      final Attribute actionAttribute) {

        // Clears the delay and transition sections first, because they belong to an earlier colour
        // choice and would otherwise remain below the rebuilt picker.
        removeActionDelaySecondsLayout();

        removeTransitionTimeLayout();

        //Get the parent LinearLayout
        final LinearLayout homeegramActionAttributesChooseColorLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_color_layout);

        //If elements exist remove them first
        if (homeegramActionAttributesChooseColorLayout.getChildCount() > 0) {

            // Rebuilding always starts from an empty container, so calling this again for another
            // attribute never stacks a second header or colour row.
            homeegramActionAttributesChooseColorLayout.removeAllViews();
        }

        //Inflate the header layout
        RelativeLayout actionAttributesChooseColorHeaderLayout =
                (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header,
                        null);

        //Get the name text view instance
        TextView headerText = (TextView) actionAttributesChooseColorHeaderLayout
                .findViewById(R.id.list_row_text_and_check_box_header_name_text);

        //Set the text
        headerText.setText(getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

        // The header carries a fixed tag, while the colour row added below is tagged with the
        // attribute ID. This keeps the two children of the container apart.
        actionAttributesChooseColorHeaderLayout.setTag(-107);

        //Add the header layout
        homeegramActionAttributesChooseColorLayout.addView(actionAttributesChooseColorHeaderLayout);

        final RelativeLayout actionAttributesChooseColorLayout =
                (RelativeLayout)
                        inflater
                                .inflate(R.layout.list_row_trigger_condition_action_choose_color_layout,
                                        null);

        //Hex color
        StringBuilder hex = new StringBuilder(Integer.toHexString((int) attribute.getTargetValue()));

        // Pads the hex string to six digits when it has five or four, so values with leading zero
        // bytes read as RRGGBB. For example, 0x00FF00 (65280) gives "ff00", which becomes
        // "00ff00". Strings shorter than four digits are left as they are.
        if (hex.length() == 5) {

            hex.insert(0, "0");
        } else if (hex.length() == 4) {
            hex.insert(0, "00");
        }

        //Color name
        String colorName = new ColorUtils().getColorNameFromHex(Integer.decode("0x" + hex));

        //Border width of the color circles (2 dp in pixels)
        final float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2.0F, getResources().getDisplayMetrics());

        // The ring around the current-colour circle is the fill darkened by 5, which keeps light
        // colours visible against the background.
        int stroke = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()),
                5.0F);

        TextView newActionColorValue =
                (TextView) actionAttributesChooseColorLayout
                        .findViewById(R.id.list_row_trigger_condition_action_choose_color_layout_new_color_text);

        // The attribute name is looked up once and reused as the prefix of every colour label set
        // by the listeners below.
        final String attributeEditName = HelperFunctionsForAttributes.getAttributeName(attribute,
                getContext());

        //Set text
        newActionColorValue.setText(attributeEditName
                + ": "
                + colorName);

        //Button
        final Button colorNewCircle =
                (Button) actionAttributesChooseColorLayout
                        .findViewById(R.id.customized_info_color_outter_new);

        ((GradientDrawable) colorNewCircle
                .getBackground())
                .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

        ((GradientDrawable) colorNewCircle
                .getBackground())
                .setStroke((int) borderWidth,
                        stroke);

        // Writes the current target value into the action before any choice is made, so committing
        // without touching a favourite or the picker keeps the attribute's present colour.
        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(attribute.getTargetValue());

        // Data shorter than four characters is treated as having no favourite colours. It is
        // seeded with the start favourites and sent to the core, honouring the simulation-mode
        // setting, before the four buttons are built from it.
        if (attribute.getData().length() < 4) {

            attribute.setData(HelperFunctionsForHomeegramColor.getStartFavColors(getActivity()));

            //Update the attribute to the core
            APICoreCommunication
                    .getAPIReference(getContext())
                    .updateAttribute(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        //Array for color radio buttons
        final ArrayList<Button> colorRadioButtons = new ArrayList<>();

        //Fill Array for color radio buttons
        for (int i = 0; i < 4; i++) {

            //Create radio buttons
            colorRadioButtons.add(HelperFunctionsForHomeegramColor.createRadioButton(i,
                    actionAttributesChooseColorLayout,
                    attribute,
                    borderWidth));
        }

        // The command is read once, when this layout is built. The favourite buttons use this
        // snapshot, while the picker's OK button reads the command again at the moment it is
        // clicked.
        final int actionAttributeCommand = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();

        int index = 0;

        while (index < colorRadioButtons.size()) {

            // The loop variables are copied into finals so the anonymous listener can capture
            // them.
            final int finalIndex = index;

            Button colorRadioButton = colorRadioButtons.get(finalIndex);

            final TextView finalNewActionColorValue = newActionColorValue;

            final Button finalColorNewCircle = colorNewCircle;

            final View.OnClickListener newRadioButtonListener;

            // Each of the four buttons gets its own listener instance, and all of them share the
            // captured attribute, node, command and border width.
            colorRadioButton.setOnClickListener(newRadioButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs before the value changes, as the OK and commit handlers also do, so
                    // each new colour choice starts without the delay content left from an earlier
                    // commit.
                    removeActionDelayContent();

                    int strokeNew;

                    //Check which button is clicked
                    if ((Integer) v.getTag() == 1) {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorTwoInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorTwoInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorTwoInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    } else if ((Integer) v.getTag() == 2) {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorThreeInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorThreeInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);


                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorThreeInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    } else if ((Integer) v.getTag() == 3) {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorFourInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorFourInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorFourInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    } else {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorOneInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorOneInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorOneInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    }

                    //Reset colors
                    ((GradientDrawable) colorRadioButtons.get(0)
                            .getBackground())
                            .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));

                    if ((Integer) v.getTag() == 0) {

                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorOne(attribute.getData()));
                    }

                    ((GradientDrawable) colorRadioButtons.get(1)
                            .getBackground())
                            .setColor(ColorUtils.getFavColorTwo(attribute.getData()));

                    if ((Integer) v.getTag() == 1) {

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorTwo(attribute.getData()));
                    }

                    ((GradientDrawable) colorRadioButtons.get(2)
                            .getBackground())
                            .setColor(ColorUtils.getFavColorThree(attribute.getData()));

                    if ((Integer) v.getTag() == 2) {

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorThree(attribute.getData()));
                    }

                    ((GradientDrawable) colorRadioButtons.get(3)
                            .getBackground())
                            .setColor(ColorUtils.getFavColorFour(attribute.getData()));

                    if ((Integer) v.getTag() == 3) {

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorFour(attribute.getData()));
                    }
                }
            });

            index++;
        }

        final TextView finalNewActionColorValue = newActionColorValue;

        final Button finalColorNewCircle = colorNewCircle;

        //Opens the color picker dialog
        View.OnClickListener colorPickerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is created on every click, so the picker never carries a colour
                // over from a previous opening.
                final Dialog dialog = new Dialog(getActivity());

                dialog.setContentView(R.layout.color_picker_dialog);

                dialog.setTitle(getResources().getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

                ColorPicker colorPicker = (ColorPicker) dialog.findViewById(R.id.colorPicker);

                SaturationBar saturationBar = (SaturationBar) dialog.findViewById(R.id.saturationBar);

                colorPicker.addSaturationBar(saturationBar);

                // The picker always opens on the attribute's target value, not on a favourite
                // picked since. Cancelling leaves the action value and every circle as they were.
                colorPicker.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                saturationBar.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                colorPicker.setOldCenterColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                final ColorPicker finalColorPicker = colorPicker;

                final Button dialogOKBtn =
                        (Button) dialog.findViewById(R.id.dialog_ok);

                dialogOKBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        removeActionDelayContent();

                        // Masking with 0xffffff drops the alpha byte the picker returns, and %06X
                        // keeps leading zeros. For example, 0xFF3366CC becomes "#3366CC", then
                        // "3366CC" once the hash is stripped.
                        String colorNumberToString =
                                String.format("#%06X", Integer.valueOf(finalColorPicker.getColor() & 0xffffff))
                                        .replace("#", "");

                        // Parses the six hex digits back to an int without alpha, which is the
                        // form stored as the action value.
                        int colorInt = Integer.parseInt(colorNumberToString, 16);

                        String colorName =
                                new ColorUtils().getColorNameFromHex(Integer.decode("0x" + colorNumberToString));

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + colorName);

                        // The value is stored as a float. This is exact here because the masked
                        // colour is at most 0xFFFFFF (16777215), which is below 2^24, so every
                        // colour survives the conversion unchanged.
                        float colorValue = colorInt;

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(colorValue);

                        int strokeNew =
                                ColorUtils.darker(ColorUtils.colorToInt(colorInt),
                                        5.0F);

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(colorInt));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        //Reset layout
                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorOne(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorOne(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorTwo(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorTwo(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorThree(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorThree(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorFour(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorFour(attribute.getData()));

                        // Passes the same float that was stored in the action, so the bottom text
                        // matches the saved value.
                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        colorValue,
                                        "",
                                        null,
                                        null,
                                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                        // Dismisses only after the action value, label, circle and favourite
                        // buttons have all been updated.
                        dialog.dismiss();
                    }
                });

                Button dialogCancelBtn =
                        (Button) dialog.findViewById(R.id.dialog_cancel);

                dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        };

        ((Button) actionAttributesChooseColorLayout
                .findViewById(R.id.list_row_node_colorpicker_button)).setOnClickListener(colorPickerListener);

        // The picker button, the current-colour circle and its label all open the same picker
        // dialog.
        colorNewCircle.setOnClickListener(colorPickerListener);

        newActionColorValue.setOnClickListener(colorPickerListener);

        //Commit
        ((Button) actionAttributesChooseColorLayout.findViewById(R.id.color_picker_commit_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                removeActionDelayContent();

                // Attributes that can fade get the fade yes/no choice next; all others go straight
                // to the delay content.
                if (actionAttribute.isCanFade()) {

                    setTransitionContentLayout();
                } else {

                    setDelayContentLayout();
                }
            }
        });

        // The colour row is tagged with the attribute ID, so it can be matched to the attribute it
        // edits.
        actionAttributesChooseColorLayout.setTag(attribute.getAttributeID());

        homeegramActionAttributesChooseColorLayout.addView(actionAttributesChooseColorLayout);

        // Scrolls so the newly built section is in view.
        this.smoothScrollToBottom(homeegramActionAttributesChooseColorLayout);

    }

    /**
     * Clears the colour section and then always clears the delay content, even when removing the
     * views throws; such a failure is only logged.
     */
    private void removeActionAttributesChooseColorLayout() {

        try {
            LinearLayout homeegramActionAttributesChooseColorLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_color_layout);

            if (homeegramActionAttributesChooseColorLayout.getChildCount() > 0) {
                homeegramActionAttributesChooseColorLayout.removeAllViews();
            }
        } catch (Exception e) {
            // A failure here is logged and otherwise ignored, so the removal of the delay content
            // below still runs.
            Log.e("removeActionAttributesW", "Remove child views");
        }

        // The delay content depends on the colour section, so it is cleared together with it.
        this.removeActionDelayContent();
    }

    /**
     * Rebuilds the fade section with a header and one row each for yes and no, replacing any rows
     * from an earlier commit.
     */
    private void setTransitionContentLayout() {

        //Get the parent LinearLayout
        final LinearLayout actionAttributesTransitionLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);

        //If elements exist remove them first
        if (actionAttributesTransitionLayout.getChildCount() > 0) {

            // Removing the old rows first means that committing again does not add duplicate
            // yes/no rows.
            actionAttributesTransitionLayout.removeAllViews();
        }

        //Header
        RelativeLayout transitionHeaderLayout =
                (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        //Get the name text view instance
        TextView headerText = (TextView) transitionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);

        //Set the text
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_FADE));

        //Add the header layout
        actionAttributesTransitionLayout.addView(transitionHeaderLayout);

        //Fade: yes
        RelativeLayout transitionMessageLayout =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        //Get the name text view instance
        TextView messageText = (TextView) transitionMessageLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

        //Set the text
        messageText.setText(getString(R.string.HOMEEGRAM_SELECTION_FADE_YES));

        //Tag that marks the fade as enabled
        transitionMessageLayout.setTag(TAG_TRANSITION_AFTER);

        //Add the layout
        actionAttributesTransitionLayout.addView(transitionMessageLayout);

        // The yes row and the no row share one listener, which reads the tag to know which was
        // chosen.
        transitionMessageLayout.setOnClickListener(actionAttributeTransitionListener);

        //Fade: no
        RelativeLayout transitionMessageLayoutNo =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        //Get the name text view instance
        TextView messageText2 = (TextView) transitionMessageLayoutNo.findViewById(R.id.list_row_trigger_condition_action_name_text);

        //Set the text
        messageText2.setText(getString(R.string.HOMEEGRAM_SELECTION_FADE_NO));

        //Tag that marks the fade as disabled
        transitionMessageLayoutNo.setTag(TAG_TRANSITION_NOW);

        //Add the layout
        actionAttributesTransitionLayout.addView(transitionMessageLayoutNo);

        transitionMessageLayoutNo.setOnClickListener(actionAttributeTransitionListener);

        // Scrolls so the fade choice just added is visible.
        this.smoothScrollToBottom(actionAttributesTransitionLayout);
    }



    /**
     * Handles a click on a row of the transition section. The row's int tag picks the follow-up
     * section: 31 opens only the delay section, and 30 opens the transition time entry as well.
     */
    private void onActionAttributeTransitionLineClick(View view){
        removeActionDelaySecondsLayout();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.homeegram_main_color));
        LinearLayout listTriggerConditionActionAttributesTransitionLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);
        for(int i = 0; i < listTriggerConditionActionAttributesTransitionLayout.getChildCount(); i++){
            // Every row except the clicked one is reset to black, so the clicked row keeps the
            // highlight set above. The tags are compared as object references.
            if(listTriggerConditionActionAttributesTransitionLayout.getChildAt(i).getTag() != view.getTag()){
                TextView tempText = listTriggerConditionActionAttributesTransitionLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if(tempText != null){
                    // A row without a name text is left untouched.
                    tempText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }
        // The transition time section is removed before the delay section is built, so only the
        // delay input stays on screen for this choice.
        if((int) view.getTag() == TAG_TRANSITION_NOW){
            removeTransitionTimeLayout();
            checkCommitButtonVisability(false);
            setDelayContentLayout();
        } else if((int) view.getTag() == TAG_TRANSITION_AFTER){
            checkCommitButtonVisability(false);
            // The attribute and command are read back from the action being built, not from the
            // fields, so the entry matches the attribute already chosen for this action.
            final int command = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();
            final int attributeID = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID();
            final Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
            setTransitionTimeLayout(attribute, APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID()), command);
        }
    }

    private void removeTransitionLayout(){
        LinearLayout listTriggerConditionActionAttributesTransitionLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);
        if(listTriggerConditionActionAttributesTransitionLayout.getChildCount() > 0) {
            listTriggerConditionActionAttributesTransitionLayout.removeAllViews();
        }
    }

    /**
     * Rebuilds the transition time section with a header and one numeric input plus its own
     * confirm button. It ends with the main commit footer hidden until a value is confirmed.
     */
    @SuppressLint("SetTextI18n")
    private void setTransitionTimeLayout(final Attribute attribute, final Node node, final int command){
        RelativeLayout listRowTextAndCheckBoxHeaderLayout;
        final LinearLayout listTriggerConditionActionAttributesTransitionSecondsLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_seconds_layout);
        if(listTriggerConditionActionAttributesTransitionSecondsLayout.getChildCount() > 0) {
            listTriggerConditionActionAttributesTransitionSecondsLayout.removeAllViews();
        }
        listRowTextAndCheckBoxHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = listRowTextAndCheckBoxHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTTRANSITIONTIME));
        listRowTextAndCheckBoxHeaderLayout.setTag(-107);
        listTriggerConditionActionAttributesTransitionSecondsLayout.addView(listRowTextAndCheckBoxHeaderLayout);
        final RelativeLayout listRowTextAndEditTextAndButtonLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText editDelayValue = listRowTextAndEditTextAndButtonLayout.findViewById(R.id.list_row_text_and_button_edittext);
        // The filter and the hint share one range. A typed value outside 0 to 3600 is rejected by
        // the filter, so both confirm paths parse at most 3600.
        editDelayValue.setStyle(3);
        editDelayValue.setFilters(new InputFilter[]{new HelperFunctions.InputFilterMinMax(0, 3600)});
        final Button commitDelayValue = listRowTextAndEditTextAndButtonLayout.findViewById(R.id.list_row_text_and_button_commit_input);
        editDelayValue.setHint("0 - 3600");
        editDelayValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the value is being edited, the row's confirm button is shown and the
                // footer commit layout is hidden. This keeps the action from being committed with
                // an unconfirmed value.
                if(hasFocus){
                    commitDelayValue.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);
                    View commitLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout);
                    commitLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // In update mode the stored transition time is shown and copied into the action being
        // built. The field then needs no confirm, so its confirm button starts hidden.
        if(isUpdate && triggerConditonActionVirtualElement.getHomeegramActionAttribute() != null){
            int intValue = triggerConditonActionVirtualElement.getHomeegramActionAttribute().getTransitionTime();
            editDelayValue.setText(String.valueOf(intValue));
            commitDelayValue.setVisibility(View.INVISIBLE);
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setTransitionTime(intValue);
        }
        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
            // A source attribute ID of 0 means the action sets a fixed value. Any other ID means
            // the value is copied from that source attribute, and the preview is built from the
            // source node and attribute with command 2.
            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0) {
                // The preview suffix here uses the action's delay seconds.
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " + getResources().getString(R.string.CALENDAR_SECONDS) + " ", null, null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
            } else {
                Attribute sourceAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                Node sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode(sourceAttribute.getNodeID());

                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " + getResources().getString(R.string.CALENDAR_SECONDS) + " ", sourceNode, sourceAttribute, 2));
            }
        }

        editDelayValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning true consumes it, and any other
                // action is passed on by returning false.
                if(actionId== EditorInfo.IME_ACTION_DONE){
                    // An empty field commits nothing. The hint text is written back into the
                    // field, then focus and the keyboard are dropped.
                    if(Objects.requireNonNull(editDelayValue.getText()).length() != 0) {
                        int intValue = Integer.valueOf(editDelayValue.getText().toString());
                        commitDelayValue.setVisibility(View.INVISIBLE);
                        checkCommitButtonVisability(true);
                        setTransitionTimeHelperfunction(intValue, command, node, attribute);
                        editDelayValue.clearFocus();
                        listRowTextAndEditTextAndButtonLayout.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if(inputMethodManager != null){
                            inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                        }
                    } else {
                        // This sets text only; no transition time is stored and the footer commit
                        // stays hidden.
                        editDelayValue.setText(editDelayValue.getHint());
                        editDelayValue.clearFocus();
                        listRowTextAndEditTextAndButtonLayout.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if(inputMethodManager != null){
                            inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        commitDelayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that does not parse, for example an empty field, ends in the catch. In that
                // case the confirm button stays visible and nothing is stored.
                try {
                    int intValue  = Integer.valueOf(Objects.requireNonNull(editDelayValue.getText()).toString());
                    commitDelayValue.setVisibility(View.INVISIBLE);
                    checkCommitButtonVisability(true);
                    setTransitionTimeHelperfunction(intValue, command, node, attribute);
                    InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Activity.INPUT_METHOD_SERVICE);

                    listRowTextAndEditTextAndButtonLayout.requestFocus();
                    if(inputMethodManager != null){
                        inputMethodManager.hideSoftInputFromWindow(editDelayValue.getWindowToken(), 0);
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

            }
        });
        listTriggerConditionActionAttributesTransitionSecondsLayout.addView(listRowTextAndEditTextAndButtonLayout);
        smoothScrollToBottom(listTriggerConditionActionAttributesTransitionSecondsLayout);
        // The footer commit is hidden again after the rebuild, even in update mode, and the delay
        // section is rebuilt below this one.
        checkCommitButtonVisability(false);
        setDelayContentLayout();
    }

    /**
     * Updates the preview text and stores the transition time on the action. The unit word is
     * singular only for exactly 1, e.g. 1 gives "second" and 5 gives "seconds".
     */
    private void setTransitionTimeHelperfunction(int intValue, int command, Node node, Attribute attribute){
        int seconds;
        String secondOption;
        // Both branches compute the same seconds and differ only in the unit word.
        if(intValue == 1){
            seconds = (int) Functions.round(intValue, 0);
            secondOption = getResources().getString(R.string.CALENDAR_SECOND);
        } else {
            seconds = (int) Functions.round(intValue, 0);
            secondOption = getResources().getString(R.string.CALENDAR_SECONDS);
        }
        // Without an action attribute neither the preview nor the stored value changes.
        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0) {
                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + seconds + " " + secondOption + " ", null, null, command));
            } else {
                Attribute sourceAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                Node sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode(sourceAttribute.getNodeID());

                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + seconds + " " + secondOption + " ", sourceNode, sourceAttribute, 2));
            }
            // Stored after the preview text, using the same rounding as the displayed seconds.
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setTransitionTime((int) Functions.round(intValue, 0));
        }
    }

    private void removeTransitionTimeLayout(){
        LinearLayout listTriggerConditionActionAttributesTransitionSecondsLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_seconds_layout);
        if(listTriggerConditionActionAttributesTransitionSecondsLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesTransitionSecondsLayout.removeAllViews();
        }
    }

    /**
     * Lists every node as a possible copy source. If the node list is null, the section is left as
     * it was, header included. An empty list gets only the header and no scroll.
     */
    private void setActionAttributeCopyNodesContent(){
        ArrayList<Node> nodeElements = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        if (nodeElements == null){
            return;
        }
        final LinearLayout listTriggerConditionActionAttributesCopyNodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
        if(listTriggerConditionActionAttributesCopyNodeLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesCopyNodeLayout.removeAllViews();
        }

        RelativeLayout listRowTextAndCheckBoxHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = listRowTextAndCheckBoxHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCENODE));
        // The header carries node ID tag 0 so the highlight loop can read the same tag from every
        // child.
        listRowTextAndCheckBoxHeaderLayout.setTag(R.id.tag_trigger_node_id, 0);
        listTriggerConditionActionAttributesCopyNodeLayout.addView(listRowTextAndCheckBoxHeaderLayout);

        if(nodeElements.size() != 0){
            for(Node nodeElement : nodeElements){
                RelativeLayout listRowTriggerConditionActionLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                TextView name = listRowTriggerConditionActionLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
                name.setText(Functions.decodeUTF(nodeElement.getName()));
                // Each row carries its node's profile and node ID under separate tag keys. The
                // click handler reads the node ID back to look up the source node.
                listRowTriggerConditionActionLayout.setTag(R.id.tag_trigger_node_profile, nodeElement.getProfile());
                listRowTriggerConditionActionLayout.setTag(R.id.tag_trigger_node_id, nodeElement.getNodeID());
                listTriggerConditionActionAttributesCopyNodeLayout.addView(listRowTriggerConditionActionLayout);
                listRowTriggerConditionActionLayout.setOnClickListener(actionAttributeCopyNodeListener);
            }
            smoothScrollToBottom(listTriggerConditionActionAttributesCopyNodeLayout);
        }
    }

    /**
     * Picking a source node first clears the source attribute and delay sections, so choices made
     * under a previously picked node do not remain.
     */
    private void onActionAttributeCopyNodeLineClick(View view){
        removeActionAttributeCopySourceAttributeContent();
        removeActionDelayContent();
        ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        LinearLayout listTriggerConditionActionAttributesCopyNodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
        for(int i = 0; i < listTriggerConditionActionAttributesCopyNodeLayout.getChildCount(); i++){
            TextView tempText = listTriggerConditionActionAttributesCopyNodeLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);

            // Rows without a name text, such as the header, are skipped. Node ID tags are compared
            // as object references.
            if(tempText != null && (listTriggerConditionActionAttributesCopyNodeLayout.getChildAt(i).getTag(R.id.tag_trigger_node_id)) != view.getTag(R.id.tag_trigger_node_id)){
                tempText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
        }

        // Any exception from the lookups or the preview is only printed. The source attribute list
        // is then not built, and the footer commit is still hidden below.
        try {
            Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID());
            Node sourceNode = APILocalData.getAPILocalDataReference(getContext()).getNode((int) view.getTag(R.id.tag_trigger_node_id));
            // No source attribute is picked yet, so the preview gets value 0, an empty suffix and
            // a null source attribute.
            setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), node, attribute, 0.0f, "", sourceNode, null, 2));

            setActionAttributeCopySourceAttributeContent(sourceNode);


        }catch (Exception e){
            e.printStackTrace();
        }
        checkCommitButtonVisability(false);
    }

    /**
     * Clearing the node list also clears the dependent source attribute list.
     */
    private void removeActionAttributeCopyNodeContent(){
        LinearLayout listTriggerConditionActionAttributesCopyNodeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
        if(listTriggerConditionActionAttributesCopyNodeLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesCopyNodeLayout.removeAllViews();
        }
        removeActionAttributeCopySourceAttributeContent();
    }

    /**
     * Lists the attributes of the picked node that can serve as a copy source. Main attributes
     * come first, then additional measurement attributes, in the order the manager returns them.
     */
    private void setActionAttributeCopySourceAttributeContent(Node node){
        LinearLayout listTriggerConditionActionAttributesCopySourceAttributeLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
        ArrayList<Attribute> allUseAbleAttributeElements = new ArrayList<>();

        if(listTriggerConditionActionAttributesCopySourceAttributeLayout.getChildCount() > 0){
            listTriggerConditionActionAttributesCopySourceAttributeLayout.removeAllViews();
        }

        RelativeLayout listRowTextAndCheckBoxHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView header = listRowTextAndCheckBoxHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        header.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCEATTRIBUTE));
        listRowTextAndCheckBoxHeaderLayout.setTag(-107);
        listTriggerConditionActionAttributesCopySourceAttributeLayout.addView(listRowTextAndCheckBoxHeaderLayout);

        ArrayList<Attribute> tempMainAttributeElements = AttributeManager.getMainAttributes(node);
        ArrayList<Attribute> tempMeasurementAttributeElements = AttributeManager.getAdditionalMeasurementAttributes(node);
        allUseAbleAttributeElements.addAll(tempMainAttributeElements);
        allUseAbleAttributeElements.addAll(tempMeasurementAttributeElements);

        ArrayList<View> triggerConditionActionAttributeListRowViewList = new ArrayList<>();
        for(Attribute attributeElement : allUseAbleAttributeElements){
            RelativeLayout listRowTriggerConditionActionLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
            TextView name = listRowTriggerConditionActionLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            name.setText(HelperFunctionsForAttributes.getAttributeName(attributeElement, getContext()));
            // The tag is the plain attribute ID that the click handler reads back.
            listRowTriggerConditionActionLayout.setTag(attributeElement.getAttributeID());
            listRowTriggerConditionActionLayout.setOnClickListener(actionAttributeCopySourceAttributeListener);
            triggerConditionActionAttributeListRowViewList.add(listRowTriggerConditionActionLayout);
        }

        // All rows are built before any is added, so the section is filled in one pass after the
        // header.
        for(View actionAttributeListRowView : triggerConditionActionAttributeListRowViewList){
            listTriggerConditionActionAttributesCopySourceAttributeLayout.addView(actionAttributeListRowView);
        }
        smoothScrollToBottom(listTriggerConditionActionAttributesCopySourceAttributeLayout);
    }

    //region Instance variables


    //region Actions

    //endregion

    //endregion

    //region Action attribute listeners

    //endregion



    private void onActionAttributeCopySourceAttributeLineClick(View view) {
        //region Remove the delay and behaviour content
        removeActionDelayContent();
        // Choosing a copy source replaces any earlier behaviour and delay choice, so both sections
        // are cleared before the delay or transition section is rebuilt.
        removeActionAttributeChooseBehaviourContent();
        //endregion

        //region Switch the text color
        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        LinearLayout mAttributeSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
        for (int i = 0; i < mAttributeSelectLayout.getChildCount(); i++) {
            // Each row is handled in its own try, so a failing lookup is only printed and the
            // remaining rows are still recoloured.
            try {
                TextView mNameText = (TextView) mAttributeSelectLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                // Rows without a name text, such as a section header, are skipped.
                if (mNameText != null) {
                    // Tags are compared with ==, so only the row whose tag is the very same object
                    // as the clicked view's tag is highlighted and read as the copy source; every
                    // other row is set to black.
                    if (mAttributeSelectLayout.getChildAt(i).getTag() == view.getTag()) {
                        mNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

                        //region Get the attribute to copy and its parent node
                        Attribute mAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) view.getTag());
                        Node mNode = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttribute.getNodeID());

                        // The source ID is stored before the delay section is built, because
                        // setDelayContentLayout reads it when the command is 2.
                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setSourceAttributeID(mAttribute.getAttributeID());
                        //endregion

                        //region Descide if the attribute can fade or not
                        if (mAttribute.isCanFade()) {
                            setTransitionContentLayout();
                        }
                        else {
                            setDelayContentLayout();
                        }
                        //endregion

                        //region Set the bottom text
                        Attribute mSourceAttribute = APILocalData.getAPILocalDataReference(this.getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                        // The bottom text pairs the action's own attribute and node with the
                        // chosen source, using command 2 and a value of 0.0.
                        Node mSourceNode = APILocalData.getAPILocalDataReference(this.getContext()).getNode(mSourceAttribute.getNodeID());

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mSourceNode, mSourceAttribute, (float)0.0, "", mNode, mAttribute, 2));
                        //endregion
                    }
                    else {
                        mNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        //endregion

        checkCommitButtonVisability(true);
    }

    private void removeActionAttributeCopySourceAttributeContent() {
        LinearLayout mSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
        if (mSelectLayout.getChildCount() > 0) {
            mSelectLayout.removeAllViews();
        }

        // The delay section belongs to the chosen source, so it is removed along with it.
        removeActionDelayContent();
    }



    /**
     * Builds the behaviour section for an increment pair (4 or 6) or a decrement pair (5 or 7).
     * Any other value leaves the command unchanged and shows a switch without text. The delay or
     * transition section is always rebuilt afterwards.
     */
    private void setActionAttributeChooseBehaviourContent(int selectedCommand) {
        //region Remove the select layout if its needed
        LinearLayout mSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_behaviour_content_layout);
        if (mSelectLayout.getChildCount() > 0) {
            mSelectLayout.removeAllViews();
        }
        // Commit stays hidden while the section is rebuilt. setDelayContentLayout shows it again.
        checkCommitButtonVisability(false);
        //endregion

        RelativeLayout mSectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView mSectionHeaderText = (TextView) mSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        mSectionHeaderText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTBEHAVIOUR));
        mSelectLayout.addView(mSectionHeaderLayout);

        RelativeLayout mSwitchLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_trigger_condition_action_switch_with_text, null);
        final Switch mSwitch = (Switch) mSwitchLayout.findViewById(R.id.homeegram_switch);
        final TextView mText = (TextView) mSwitchLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        final TextView mDetailText = (TextView) mSwitchLayout.findViewById(R.id.list_row_trigger_condition_action_detail_text);

        //region Check if its an update or new node and switch the state of the switch
        if (isUpdate) {
            // When editing, commands 4 and 5 start with the switch off; every other command, and
            // every new action, starts with it on.
            if (selectedCommand == 5 || selectedCommand == 4){
                mSwitch.setChecked(false);
                ControlColorManager.setHomeegramColor(mSwitch, this.getContext(), false);
            }
            else {
                mSwitch.setChecked(true);
                ControlColorManager.setHomeegramColor(mSwitch, this.getContext(), true);
            }
        }
        else {
            mSwitch.setChecked(true);
            ControlColorManager.setHomeegramColor(mSwitch, this.getContext(), true);
        }
        //endregion

        //region Set the appropariate behaviour selection text
        if (selectedCommand == 4 || selectedCommand == 6) {
            // The stored command is set to 6 here whatever the switch shows. Only the click
            // listener below writes 4.
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setCommand(Defines.CAActionAttributeCommandIncrementJump);
            mText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP));
            mDetailText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_INCREMENT_BEHAVIOUR_JUMP_DETAIL));

            mSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //region Switch the command by taking the switch state into account
                    HomeegramActionAttribute mHomeegramActionAttribute = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDeepValueCopy();
                    if (mSwitch.isChecked()) {
                        mHomeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandIncrementJump);
                        ControlColorManager.setHomeegramColor(mSwitch, getContext(), true);
                    }
                    else {
                        mHomeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandIncrement);
                        ControlColorManager.setHomeegramColor(mSwitch, getContext(), false);
                    }
                    homeegramActionVirtualFinalObject.setHomeegramActionAttribute(mHomeegramActionAttribute);
                    //endregion
                }
            });
        }
        else if (selectedCommand == 5 || selectedCommand == 7) {
            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setCommand(Defines.CAActionAttributeCommandDecrementJump);
            mText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP));
            mDetailText.setText(getString(R.string.HOMEEGRAMS_ACTION_COMMAND_DECREMENT_BEHAVIOUR_JUMP_DETAIL));

            // No listener is attached in the decrement branch. The switch state is read once while
            // building, so the command becomes 7 when the switch starts on and 5 when it starts
            // off.
            HomeegramActionAttribute mHomeegramActionAttribute = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDeepValueCopy();
            if (mSwitch.isChecked()) {
                mHomeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandDecrementJump);
                ControlColorManager.setHomeegramColor(mSwitch, getContext(), true);
            }
            else {
                mHomeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandDecrement);
                ControlColorManager.setHomeegramColor(mSwitch, getContext(), false);
            }
            homeegramActionVirtualFinalObject.setHomeegramActionAttribute(mHomeegramActionAttribute);
        }
        //endregion

        mSelectLayout.addView(mSwitchLayout);
        // The view scrolls so the newly added section is visible.
        smoothScrollToBottom(mSelectLayout);

        //region Descide if a time range or delay layout will be created
        attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(this.homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
        if (attribute.isCanFade()) {
            setTransitionContentLayout();
        }
        else {
            setDelayContentLayout();
        }
        //endregion
    }

    /**
     * Clears the behaviour section and the group delay seconds input, then hides commit.
     */
    private void removeActionAttributeChooseBehaviourContent() {
        LinearLayout mSensorLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_behaviour_content_layout);
        if (mSensorLayout.getChildCount() > 0) {
            mSensorLayout.removeAllViews();
        }

        //region Remove the selected time range
        removeActionGroupDelaySecondsLayout();
        //endregion

        checkCommitButtonVisability(false);
    }



    /**
     * Rebuilds the delay section with a header, a "delay yes" row and a "no delay" row, and
     * applies "no delay" straight away.
     */
    private void setDelayContentLayout() {
        LinearLayout selectedTimeRangeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);

        //region Remove the select layout if its needed
        if (selectedTimeRangeLayout.getChildCount() > 0) {
            selectedTimeRangeLayout.removeAllViews();
        }

        // Commit is shown at once because "no delay" is preselected below.
        checkCommitButtonVisability(true);
        //endregion

        RelativeLayout mSectionHeaderLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView mSectionHeaderText = (TextView) mSectionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        mSectionHeaderText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYTYPE));
        selectedTimeRangeLayout.addView(mSectionHeaderLayout);

        //region Delay yes
        RelativeLayout mDelayYesLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView mDelayYesTitle = (TextView) mDelayYesLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        mDelayYesTitle.setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE_DELAY_YES));
        // Tag 21 marks "delay yes" and tag 20 marks "no delay". onActionAttributeDelayLineClick
        // branches on these values.
        mDelayYesLayout.setTag(TAG_DELAY_AFTER);
        selectedTimeRangeLayout.addView(mDelayYesLayout);
        mDelayYesLayout.setOnClickListener(actionAttributeDelayListener);
        //endregion

        //region Delay no
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        TextView mTitle = (TextView) mLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
        mTitle.setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        mLayout.setTag(TAG_DELAY_NOW);
        selectedTimeRangeLayout.addView(mLayout);
        mLayout.setOnClickListener(actionAttributeDelayListener);
        //endregion

        smoothScrollToBottom(selectedTimeRangeLayout);

        //region Preselect the no delay item and set the bottom text etc
        if (mLayout.getTag().equals(TAG_DELAY_NOW)) {
            checkCommitButtonVisability(true);

            TextView mText = (TextView) mLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);
            mText.setTextColor(getResources().getColor(R.color.homeegram_main_color));

            // Only the first non-null part, checked in the order attribute, webhook, user
            // presence, gets its delay reset to 0.
            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay(0);

                //region Get the attributes and nodes
                Attribute mAttribute;
                Node mNode;
                // A node ID of -1 takes the attribute from the homee node via getSpecialAttribute
                // with 205 instead of looking it up by ID.
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1) {
                    mAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(), 205);
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
                }
                else {
                    mAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttribute.getNodeID());
                }
                //endregion

                int newCommand = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();

                //region Swithc the command and descide if we have to ad the bottom text from a copy source attribute
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand() == Defines.CAActionAttributeCommandCopy) {
                    Attribute mAttributeToCopy = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                    Node mNodeToCopy = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttributeToCopy.getNodeID());

                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", mNodeToCopy, mAttributeToCopy, 2));
                }
                else {
                    // The jump commands are shown with the text of their plain counterparts
                    switch (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()) {
                        // Commands other than 6 and 7 are passed through unchanged.
                        case Defines.CAActionAttributeCommandDecrementJump:
                            newCommand = 5;
                            break;
                        case Defines.CAActionAttributeCommandIncrementJump:
                            newCommand = 4;
                            break;
                    }
                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", null, null, newCommand));
                }
                //endregion
            } else if (homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay(0);
            } else if (homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null) {
                homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay(0);
            }
        }
        //endregion
    }

    /**
     * Handles a click on either delay row, which is told apart by its tag.
     */
    private void onActionAttributeDelayLineClick(View view) {
        // Any seconds input from an earlier choice is removed first.
        removeActionDelaySecondsLayout();

        //region Switch the color of the text of the clicked item and the other items
        ((TextView)view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));
        // The clicked row is coloured above, so the loop only turns the other rows black. The
        // header has no name text and is skipped.
        LinearLayout mAttributeSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
        for (int i = 0; i < mAttributeSelectLayout.getChildCount(); i++) {
            // Tags are compared with == here as well.
            if (mAttributeSelectLayout.getChildAt(i).getTag() != view.getTag()) {
                TextView mText = (TextView) mAttributeSelectLayout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (mText != null) {
                    mText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        }
        //endregion

        //region Set the delay or show the delay seconds layout
        if ((int)view.getTag() == TAG_DELAY_NOW) {
            checkCommitButtonVisability(true);

            if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay(0);

                //region Get the attributes and nodes
                Attribute mAttribute;
                Node mNode;
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1) {
                    mAttribute = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(), 205);
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
                }
                else {
                    mAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    mNode = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttribute.getNodeID());
                }
                //endregion

                //region Check if we have to create a bottom text from a copy source or not
                if (homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0) {
                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", null, null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
                }
                else {
                    Attribute mAttributeToCopy = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                    Node mNodeToCopy = APILocalData.getAPILocalDataReference(getContext()).getNode(mAttributeToCopy.getNodeID());

                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), mNode, mAttribute, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), "", mNodeToCopy, mAttributeToCopy, 2));
                }
                //endregion
            } else if (homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null) {
                homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay(0);
            } else if (homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null) {
                homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay(0);
            }
        }
        else if ((int)view.getTag() == TAG_DELAY_AFTER) {
            // Choosing "delay yes" hides commit and shows the seconds input instead.
            checkCommitButtonVisability(false);
            setActionDelaySecondsLayout();
        }
        //endregion
    }

    /**
     * Clears the delay rows and any seconds input, and hides commit.
     */
    private void removeActionDelayContent() {
        LinearLayout mSelectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
        //region Remove the select layout if its needed
        if (mSelectLayout.getChildCount() > 0) {
            mSelectLayout.removeAllViews();
        }

        removeActionDelaySecondsLayout();

        checkCommitButtonVisability(false);
        //endregion
    }


    // SECTION-delay seconds
    private void setActionDelaySecondsLayout(){

        final LinearLayout actionDelaySecondsLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_seconds_layout);

        // for header row
        final RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDELAYDURATION));
        headerLayout.setTag(-107);
        // set header row
        actionDelaySecondsLayout.addView(headerLayout);

        // The input row combines the edit text with its own commit button. Both are captured in
        // final locals so the listeners below can reach them.
        final RelativeLayout delaySecondsLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_button_layout, null);
        final CustomEditText delaySecondsEditText = delaySecondsLayout.findViewById(R.id.list_row_text_and_button_edittext);
        delaySecondsEditText.setStyle(3);
        // The input is held to 0..86400 seconds, which is 24 * 60 * 60, one full day.
        delaySecondsEditText.setFilters(new InputFilter[]{ new HelperFunctions.InputFilterMinMax(0, 86400)});
        final Button commitButton_DelaySeconds = delaySecondsLayout.findViewById(R.id.list_row_text_and_button_commit_input);

        delaySecondsEditText.setHint("0 - 86400");

        // Gaining focus shows this row's commit button, calls checkCommitButtonVisability(false)
        // and hides the footer while editing. Losing focus does nothing here; the commit paths
        // call checkCommitButtonVisability(true) instead.
        delaySecondsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    commitButton_DelaySeconds.setVisibility(View.VISIBLE);

                    checkCommitButtonVisability(false);

                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // In update mode the field is prefilled from the existing action. An attribute action wins
        // over a webhook, and a webhook over a user presence action, whose delay is also taken
        // into the edited one. The commit button stays hidden because the prefilled value is
        // already the stored one.
        if(isUpdate){

            if(triggerConditonActionVirtualElement.getHomeegramActionAttribute() != null){

                delaySecondsEditText.setText("" + triggerConditonActionVirtualElement.getHomeegramActionAttribute().getDelay());
                commitButton_DelaySeconds.setVisibility(View.INVISIBLE);

            }else if(triggerConditonActionVirtualElement.getHomeegramActionWebhook() != null){

                delaySecondsEditText.setText("" + triggerConditonActionVirtualElement.getHomeegramActionWebhook().getDelay());
                commitButton_DelaySeconds.setVisibility(View.INVISIBLE);
            }else if(triggerConditonActionVirtualElement.getHomeegramUserPresenceElement() != null && homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null){

                homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay(triggerConditonActionVirtualElement.getHomeegramUserPresenceElement().getActionDelay());
                delaySecondsEditText.setText("" + homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().getActionDelay());
                commitButton_DelaySeconds.setVisibility(View.INVISIBLE);
            }

        }

        // This builds the summary line once at setup from the delay already held in the working
        // object, so the text matches the prefilled field before any edit.
        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null){


            {

                Attribute actionAttributeLogic = null;
                Node actionNodeLogic = null;

                if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1){

                    // special attribute of the homee node
                    actionAttributeLogic = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(),205);
                    actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

                }else{

                    actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    // The attribute ID must resolve in local data, because its node ID is read
                    // without a null check.
                    actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());

                }



                // A source attribute ID of 0 means the action has no source attribute, so the text
                // uses the action's own command. Otherwise the condition node and attribute are
                // looked up and the value 2 is passed in place of the command.
                if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){

                    // Only a delay of exactly 1 uses the singular unit string. Every other value,
                    // including 0, uses the plural.
                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() == 1){
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
                    }else{
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));
                    }
                }else{

                    final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                    final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() == 1){
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));
                    }else{
                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getDelay() + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", nodeCondition, attributeCondition, 2));
                    }

                }



            }
        }

        delaySecondsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent event) {

                if (actionid == EditorInfo.IME_ACTION_DONE) {


                    // Empty input on Done writes nothing to the model. The field gets back the
                    // text kept in the hint, which after a commit is the last committed value.
                    if (delaySecondsEditText.getText().toString().length() != 0) {


                        // The hint keeps the committed text so a later empty Done can put it back.
                        delaySecondsEditText.setHint(delaySecondsEditText.getText());


                        // There is no try block on this path, unlike the commit button. The value
                        // is rounded to whole seconds by Functions.round and cast to int before it
                        // is stored or shown. The singular check below compares the unrounded
                        // float, so only an exact 1 picks the singular unit.
                        final float delaySeconds_Float = Float.valueOf(delaySecondsEditText.getText().toString());

                        commitButton_DelaySeconds.setVisibility(View.INVISIBLE);

                        checkCommitButtonVisability(true);

                        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null){

                            Attribute actionAttributeLogic = null;
                            Node actionNodeLogic = null;

                            if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1){

                                // special attribute of the homee node
                                actionAttributeLogic = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(),205);
                                actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

                            }else{

                                actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                                actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());

                            }


                            if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){

                                int command = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();

                                if(delaySeconds_Float == 1){

                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", null ,null, command));

                                }else{

                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, command));

                                }

                            }else{

                                final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                                final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                                if(delaySeconds_Float == 1){
                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));
                                }else{
                                    setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", nodeCondition, attributeCondition, 2));
                                }

                            }
                            // The delay is written after the summary text is built, and only to
                            // the first action kind that is present: attribute, then webhook, then
                            // user presence. Webhook and user presence actions update only the
                            // model and not the summary text.
                            homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay((int) Functions.round(delaySeconds_Float, 0));


                        }else if(homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null){

                            homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay((int) Functions.round(delaySeconds_Float, 0));

                        }else if(homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null){

                            homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay((int) Functions.round(delaySeconds_Float, 0));

                        }

                        // Focus moves to the row container so the edit text does not take focus
                        // back. The soft keyboard is closed with the field's window token.
                        delaySecondsEditText.clearFocus();
                        delaySecondsLayout.requestFocus();
                        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                    } else {

                        delaySecondsEditText.setText(delaySecondsEditText.getHint());

                        delaySecondsEditText.clearFocus();
                        delaySecondsLayout.requestFocus();
                        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                    }


                    // Returning true consumes the Done action. Any other editor action returns
                    // false so default handling still runs.
                    return true;
                }

                return false;
            }
        });

        // The button repeats the Done path but sits inside a try block, so unparsable text falls
        // back to the catch branch instead of throwing.
        commitButton_DelaySeconds.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try{

                    final float delaySeconds_Float = Float.valueOf(delaySecondsEditText.getText().toString());

                    commitButton_DelaySeconds.setVisibility(View.INVISIBLE);

                    checkCommitButtonVisability(true);

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null){

                        Attribute actionAttributeLogic = null;
                        Node actionNodeLogic = null;

                        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getNodeID() == -1){

                            // special attribute of the homee node
                            actionAttributeLogic = Functions.getSpecialAttribute(APILocalData.getAPILocalDataReference(getContext()).getHomeeNode(),205);
                            actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

                        }else{

                            actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                            actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());


                        }


                        if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){


                            if(delaySeconds_Float == 1){

                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                            }else{

                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                            }

                        }else{

                            final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                            final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                            if(delaySeconds_Float == 1){
                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));
                            }else{
                                setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + (int) Functions.round(delaySeconds_Float, 0) + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", nodeCondition, attributeCondition, 2));
                            }

                        }


                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay((int) Functions.round(delaySeconds_Float, 0));


                    }else if(homeegramActionVirtualFinalObject.getHomeegramActionWebhook() != null){

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setDelay((int) Functions.round(delaySeconds_Float, 0));

                    }else if(homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement() != null){

                        homeegramActionVirtualFinalObject.getHomeegramUserPresenceElement().setActionDelay((int) Functions.round(delaySeconds_Float, 0));

                    }

                    final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    delaySecondsLayout.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                }catch (NumberFormatException e){

                    // Any text that Float.valueOf cannot parse, including an empty field, lands
                    // here and stores a fixed delay of 10 seconds in an attribute action, whose
                    // attribute ID must resolve in local data. A webhook or user presence action
                    // keeps its delay and only the keyboard is hidden.
                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() != null) homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setDelay(10);

                    final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    delaySecondsLayout.requestFocus();
                    inputMethodManager.hideSoftInputFromWindow(delaySecondsEditText.getWindowToken(), 0);

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute() == null) return;

                    Attribute actionAttributeLogic;
                    Node actionNodeLogic;

                    actionAttributeLogic = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getAttributeID());
                    actionNodeLogic = APILocalData.getAPILocalDataReference(getContext()).getNode(actionAttributeLogic.getNodeID());

                    if(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID() == 0){

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + 10 + " " +getResources().getString(R.string.CALENDAR_SECONDS) + " ", null ,null, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                    }else{

                        final Attribute attributeCondition = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getSourceAttributeID());
                        final Node nodeCondition = APILocalData.getAPILocalDataReference(getContext()).getNode(attributeCondition.getNodeID());

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttribute(getActivity(), actionNodeLogic, actionAttributeLogic, homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getValue(), " " + getResources().getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " " + 10 + " " +getResources().getString(R.string.CALENDAR_SECOND) + " ", nodeCondition, attributeCondition, 2));

                    }


                }

            }
        });

        // The input row is added after the header so the header stays above it.
        actionDelaySecondsLayout.addView(delaySecondsLayout);

        // Scrolls to show the new section, then calls checkCommitButtonVisability(true) to reset
        // the commit state once the section is built.
        smoothScrollToBottom(actionDelaySecondsLayout);
        checkCommitButtonVisability(true);
    }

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
            homeegramActionAttribute.setCommand(Defines.CAActionAttributeCommandSet);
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
        layoutSendToAll.setTag(NOTIFICATION_TO_WHOM_ALL_USERS);
        homeegramActionToWhomCertainPersonContents.addView(layoutSendToAll);
        layoutSendToAll.setOnClickListener(actionNotificationToWhomListener);

        RelativeLayout layoutSendToCertainPerson = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) layoutSendToCertainPerson.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_REVEIVERSELECTED));
        layoutSendToCertainPerson.setTag(NOTIFICATION_TO_WHOM_SELECTED_USERS);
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
            if(tempUser.getRole()==Defines.CAUserRoleAdmin || tempUser.getRole()==Defines.CAUserRoleStandard || tempUser.getRole()==Defines.CAUserRoleLimited){
                RelativeLayout tempRow = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout, null);
                String finalUserName = "";
                // With style 1 every listed user can be picked. Other styles allow only users with
                // a verified email.
                if(homeegramActionVirtualFinalObject.getHomeegramActionNotification().getStyle() == Defines.CANotificationStylePush){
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
                homeegramActionNotification.setStyle(Defines.CANotificationStylePush);
                homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);
                setActionNotificationToWhomSetContent();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getResources().getString(R.string.HOMEEGRAM_SELECTION_ACTION_PUSH), null, false, true));
                break;
            case 2:
                homeegramActionNotification.setStyle(Defines.CANotificationStyleSMS);
                homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);
                setActionNotificationToWhomSetContent();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getResources().getString(R.string.HOMEEGRAMS_LOGIC_PUSHNOTIFICATION), null, false, true));
                break;
            case 3:
                homeegramActionNotification.setStyle(Defines.CANotificationStyleEmail);
                homeegramActionVirtualFinalObject.setHomeegramActionNotification(homeegramActionNotification);
                setActionNotificationToWhomSetContent();
                setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), clickedUsers, getResources().getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION), null, false, true));
                break;
            default:
                break;
        }
        checkCommitButtonVisability(false);
    }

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
      homeegramActionNotification.setStyle(Defines.CANotificationStylePush);
      break;
    case 2:
      ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONTEXT));
      notificationType = getResources().getString(R.string.HOMEEGRAMS_LOGIC_NOTIFICATION);
      homeegramActionNotification.setStyle(Defines.CANotificationStyleSMS);
      break;
    case 3:
      ((TextView) rlHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTNOTIFICATIONTEXT));
      notificationType = getResources().getString(R.string.HOMEEGRAMS_LOGIC_EMAILNOTIFICATION);
      homeegramActionNotification.setStyle(Defines.CANotificationStyleEmail);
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
            if (homeegramActionNotification.getStyle() == Defines.CANotificationStylePush) {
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
      if (homeegramActionNotification.getStyle() == Defines.CANotificationStylePush) {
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







    /********************************************************************************
     * Notification Delay Content Methods
     ********************************************************************************/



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
        delayYesView.setTag(TAG_DELAY_AFTER);
        notificationLayout.addView(delayYesView);
        delayYesView.setOnClickListener(actionNotificationDelayListener);

        // Add Delay View (NO), tag 20
        RelativeLayout delayNoView = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        textView = (TextView) delayNoView.findViewById(R.id.list_row_trigger_condition_action_name_text);
        textView.setText(getString(R.string.HOMEEGRAM_SELECTION_ACTION_DELAY_NONE));
        delayNoView.setTag(TAG_DELAY_NOW);
        notificationLayout.addView(delayNoView);
        delayNoView.setOnClickListener(actionNotificationDelayListener);




        smoothScrollToBottom(notificationLayout);
        // Always true here because the tag was just set, so the no-delay row is always highlighted
        // on build.
        if (delayNoView.getTag().equals(TAG_DELAY_NOW)) {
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
        if (((Integer) clickedView.getTag()) == TAG_DELAY_NOW) {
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
        } else if (((Integer) clickedView.getTag()) == TAG_DELAY_AFTER) {
            // Choosing a delay disables the commit button until a seconds value is confirmed with
            // the inline button or the keyboard's Done.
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
                // disabled, so the inline button or the keyboard's Done confirms the value.
                if (hasFocus) {
                    commitDelayValue.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);
                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        }); // OnFocusChangeListener


        // When a notification action is edited, its stored delay is copied into the edited
        // object and shown in the field. Example: a stored delay of 300 shows "300".
        if (isUpdate && triggerConditonActionVirtualElement.getHomeegramActionNotification() != null) {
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

                        // Enable Commit Button
                        checkCommitButtonVisability(true);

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

    /**
     * Builds the webhook editor from scratch with a new action object. The defaults are plain-text
     * content type and GET, taken from string resources.
     */
    private void setActionWebhookSetContent(){
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

        HomeegramActionWebhook currentWebhookAction = new HomeegramActionWebhook();

        currentWebhookAction.setContentType(getContext().getString(R.string.GENERAL_CONTENTTYPE_TEXTPLAIN));

        currentWebhookAction.setMethod(getContext().getString(R.string.GENERAL_METHOD_GET));

        homeegramActionVirtualFinalObject.setHomeegramActionWebhook(currentWebhookAction);

        final LinearLayout mSubcontentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_webhook_content_layout);
        // Clearing first keeps a repeated call from stacking a second header and editor row.
        if(mSubcontentLayout.getChildCount() > 0)
            mSubcontentLayout.removeAllViews();

        //Configuration, Header
        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView textViewHeader = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        textViewHeader.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_CONFIGURATION));
        homeegramActionVirtualFinalObject.setHomeegramActionWebhook(currentWebhookAction);
        header.setTag(-110);
        mSubcontentLayout.addView(header);


        final RelativeLayout lineViewWebhook = (RelativeLayout) inflater.inflate(R.layout.list_row_action_webhook_layout, null);

        final CustomEditText urlEditText = (CustomEditText) lineViewWebhook.findViewById(R.id.list_row_action_webhook_url_edittext);
        urlEditText.setStyle(1);

        final CustomEditText bodyEditText = (CustomEditText) lineViewWebhook.findViewById(R.id.list_row_action_webhook_body_edittext);
        bodyEditText.setStyle(1);

        final Button editTextCommitButton = (Button) lineViewWebhook.findViewById(R.id.list_row_action_webhook_button);

        // Only the first footer text gets its first letter upper-cased; later updates pass the
        // helper text through unchanged.
        String currentBottomViewText = HelperFunctionsForHomeegramText.firstCharacterToUpperCase(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));
        setActionTextBottom(currentBottomViewText);

        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed. Returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // A non-empty URL commits, hides the commit button and rebuilds the delay
                    // section. An empty URL still stores the empty URL and body but leaves the
                    // button shown and adds no delay section.
                    if(!TextUtils.isEmpty(urlEditText.getText().toString())){

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                        editTextCommitButton.setVisibility(View.GONE);
                        urlEditText.clearFocus();
                        // Focus moves to the row so it does not stay in an edit text. Otherwise
                        // the field's focus listener would show the commit button and hide the
                        // footer again.
                        lineViewWebhook.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                        // Removal comes before re-adding, so each committed URL leaves one delay
                        // section rather than another copy.
                        removeActionDelayContent();
                        setDelayContentLayout();

                    } else {

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                        urlEditText.clearFocus();
                        lineViewWebhook.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                        checkCommitButtonVisability(false);
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                    }
                    return true;
                }
                return false;
            }
        });

        urlEditText.setOnFocusChangeListener(new CustomEditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                // The footer is set to INVISIBLE, so it keeps its space while editing.
                // setActionTextBottom makes it visible again when it gets non-empty text.
                if(hasFocus){
                    editTextCommitButton.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);

                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        editTextCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must match the Done-key handling above, so both ways of committing leave the
                // same state.
                if(!TextUtils.isEmpty(urlEditText.getText().toString())){

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                    editTextCommitButton.setVisibility(View.GONE);
                    urlEditText.clearFocus();
                    lineViewWebhook.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                    setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                    removeActionDelayContent();
                    setDelayContentLayout();

                } else {

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                    urlEditText.clearFocus();
                    lineViewWebhook.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                    checkCommitButtonVisability(false);
                    setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                }
            }
        });

        bodyEditText.setOnFocusChangeListener(new CustomEditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    editTextCommitButton.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);

                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        SpinnerStringAdapter ressourceMethodeSpinnerAdapter = new SpinnerStringAdapter(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_action_webhook_methodes_spinner));

        Spinner ressource_method_spinner = (android.widget.Spinner) lineViewWebhook.findViewById(R.id.list_row_action_webhook_spinner_methode);
        ressource_method_spinner.setAdapter(ressourceMethodeSpinnerAdapter);
        // A Spinner reports its initial selection (position 0) once laid out. So the first array
        // entry replaces the GET default set above unless the user picks another.
        ressource_method_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                // A null item leaves the current method unchanged.
                if (selectedItem != null) {
                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setMethod(selectedItem.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        SpinnerStringAdapter ressourceContentTypeSpinnerAdapter = new SpinnerStringAdapter(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_action_webhook_content_type_spinner));

        Spinner ressource_content_type_spinner = (android.widget.Spinner) lineViewWebhook.findViewById(R.id.list_row_action_webhook_spinner_content_type);
        ressource_content_type_spinner.setAdapter(ressourceContentTypeSpinnerAdapter);
        // As with the method spinner, the first array entry replaces the plain-text default on
        // initial layout.
        ressource_content_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                if (selectedItem != null) {
                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setContentType(selectedItem.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Added after the header, so the header stays the first child of the layout.
        mSubcontentLayout.addView(lineViewWebhook);

        smoothScrollToBottom(mSubcontentLayout);
    }

    /**
     * Resets the notification text and empties the webhook area. Any exception, for example when
     * rootView is not yet set, is printed and ignored.
     */
    private void removeActionWebhookContent(){
        notificationText = "";
        try{
            final LinearLayout mSubcontentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_webhook_content_layout);
            if(mSubcontentLayout.getChildCount() > 0)
                mSubcontentLayout.removeAllViews();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setActionTextBottom(String text){

        // TextUtils.isEmpty is true for null as well as "", so either leaves the footer's
        // visibility and text unchanged.
        if(!TextUtils.isEmpty(text)){

            rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(text);
        }

    }

    private void removeActionTextBottom(){

        // GONE frees the footer's space, unlike the INVISIBLE used while an edit text has focus.
        rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(LinearLayout.GONE);
    }

} // HomeegramAddAndUpdateHomeegramActionFragment
