/*
 * Renames one plan and then moves on to choosing its icon. The plan is looked up by the "planID"
 * argument, and the button sends a copy of it with the typed name through updatePlan. The screen
 * only advances once a websocket broadcast brings back a plan with the same ID. That plan is
 * stored locally, the receiver is unregistered, and PlanSelectIconFragmentActivity opens for that
 * plan. The receiver is registered in onCreateView, and receiverRegistered tracks whether it is
 * still registered, because either the broadcast handler or onDestroyView may unregister it first.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanSelectIconFragmentActivity;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.Objects;

public class PlanSetNameFragment extends Fragment {

	private CustomEditText nameEditText;

	private Plan plan;

	private View rootView;

	public static boolean receiver = true;

	/**
	 * Set on registration and cleared on both unregister paths, so unregisterReceiver runs at most
	 * once; Android throws IllegalArgumentException when an unregistered receiver is removed.
	 */
	private boolean receiverRegistered = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.plan_add_new_plan_set_name, container, false);
		// Registered before the name can be sent, so the plan message that answers updatePlan is
		// not missed. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver is
		// unregistered when a plan message arrives or when the view is destroyed.
		ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
		receiverRegistered = true;

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing "planID" key falls back to 0, which is passed to getPlan as it is.
		int planID = Objects.requireNonNull(getArguments()).getInt("planID", 0);
		plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
		nameEditText = rootView.findViewById(R.id.plan_new_plan_set_name_edittext);
		FloatingActionButton actionButton = rootView.findViewById(R.id.plan_new_plan_set_name_button);
		nameEditText.setHint(getString(R.string.GENERAL_NAME));
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = Functions.decodeUTF(Objects.requireNonNull(nameEditText.getText()).toString());
				// The name is set on the value from getDeepCopyValue, not on plan; the local store
				// is only updated from the plan that comes back in the broadcast.
				Plan tempPlan = plan.getDeepCopyValue();
				tempPlan.setName(name);
				// Nothing else happens on the click, so the screen waits for the matching plan
				// message before moving on.
				APICoreCommunication.getAPIReference(getContext()).updatePlan(tempPlan, false);
			}
		});
	}

	@Override
	public void onDestroyView() {
		// getActivity can be null once the fragment is detached, and then no unregister is
		// attempted.
		if (receiverRegistered && getActivity() != null) {
			getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
			receiverRegistered = false;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// A missing action or extras, or any exception from parsing, is caught below and
				// only logged, so a bad message never leaves this screen.
				if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					String type = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
					if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						int hash = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// 30 = websocket message carrying a plan
						if (hash == 30) {
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
							Plan plan = jsonObjectBuilder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// Plans with another ID are ignored, and the receiver stays registered
							// for the right one. The local plan shadows the field, so the field is
							// reached through PlanSetNameFragment.this.
							if (plan != null && plan.getPlanID() == PlanSetNameFragment.this.plan.getPlanID()) {
								APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan);
								// Unregistering before startActivity stops a second plan message
								// for this plan from starting the icon screen again.
								Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
								receiverRegistered = false;
								Intent i = new Intent(getActivity(), PlanSelectIconFragmentActivity.class);
								// Passed under the same "planID" key that this fragment reads from
								// its own arguments.
								i.putExtra("planID", plan.getPlanID());
								i.putExtra("detailScreen", false);
								startActivity(i);
								getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e("DashboardOntileClick", "Websocket Broadcast exception");
			}
		}
	};
}
