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
	private View rootView;
	private LayoutInflater inflater;
	private ScrollView scrollView;
	private RelativeLayout relativeLayout;
	private LinearLayout helperLinearLayout;
	private LinearLayout helperLinearLayoutFooter;
	private FloatingActionButton commitButton;
	/**
	 * Fields with no initializer start as null, or false for isUpdate, until something assigns
	 * them.
	 */
	private Homeegram homeegram;
	private Attribute attribute;
	private Node node;
	private HelperFunctionsForHomeegramText bottomText;

	// import values update
	private boolean isUpdate;
	/**
	 * Stays null until the fragment is given or builds an action object, so it is read only after
	 * assignment.
	 */
	private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

	private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

	// for informing notification details
	private String notificationType;
	private String notificationText;
	private String ttsText;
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
	private OnClickListener actionAttributeTransitionListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			onActionAttributeTransitionLineClick(view);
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
	private OnClickListener actionAttributeDelayListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionAttributeDelayLineClick(view);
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
	private OnClickListener actionNotificationKindListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionNotificationKindLineClick(view);
		}

	};
	private OnClickListener actionNotificationPrioListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionNotificationPrioLineClick(view);
		}

	};
	private OnClickListener actionNotificationDelayListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			onActionNotificationDelayLineClick(view);
		}

	};

}
