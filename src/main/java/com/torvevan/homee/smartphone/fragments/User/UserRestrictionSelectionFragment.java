/*
 * Shows six rows, one for each kind of object a user can be restricted on; tapping a row opens
 * UserRestrictionFragmentActivity for that kind. onCreateView inflates the view, and
 * onActivityCreated attaches the click handlers, which need the inflated rootView. Each handler
 * passes a display title under "object", a type key under "object_name", and the user id under
 * "user_id". The user id is forwarded from the hosting activity's own intent.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;

/**
 * UserRestrictionSelectionFragment class
 * This fragment is used to display all the reachable object for restrictions
 */
public class UserRestrictionSelectionFragment extends Fragment {

    /**
     * Kept from onCreateView so onActivityCreated can find the rows in it.
     */
    private View rootView;

    /**
     * The framework needs this empty public constructor to re-create the fragment.
     */
    public UserRestrictionSelectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_restriction_selection, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each cast expects the row's root view to be a RelativeLayout.
        RelativeLayout nodeLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_restriction_selection_device_layout);
        RelativeLayout homeegramLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_restriction_selection_homeegram_layout);
        RelativeLayout planLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_restriction_selection_plan_layout);
        RelativeLayout scenarioLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_restriction_selection_scenario_layout);
        RelativeLayout groupLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_restriction_selection_group_layout);
        RelativeLayout smartwidgetLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_restriction_selection_smart_widget_layout);

        // All six handlers share one Intent. Each click overwrites the same three extras before
        // starting the activity, so a later tap never carries values from an earlier one.
        final Intent listIntent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);

        // Restriction for the nodes
        nodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is a localized string resource, while object_name below is a fixed
                // key.
                listIntent.putExtra("object", getString(R.string.GENERAL_DEVICES));
                listIntent.putExtra("object_name", "node");
                // The id is read from the hosting activity's intent when the row is clicked, not
                // stored earlier. getInt returns 0 if the extras bundle has no such key.
                listIntent.putExtra("user_id", getActivity().getIntent().getExtras().getInt("user_id"));
                startActivity(listIntent);
                // Called right after startActivity so the given enter and exit animations replace
                // the default transition.
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Restriction for the homeegram
        homeegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listIntent.putExtra("object", getString(R.string.GENERAL_HOMEEGRAMS));
                listIntent.putExtra("object_name", "homeegram");
                listIntent.putExtra("user_id", getActivity().getIntent().getExtras().getInt("user_id"));
                startActivity(listIntent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Restriction for the plans
        planLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listIntent.putExtra("object", getString(R.string.GENERAL_PLANS));
                listIntent.putExtra("object_name", "plan");
                listIntent.putExtra("user_id", getActivity().getIntent().getExtras().getInt("user_id"));
                startActivity(listIntent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Restriction for the scenarios
        scenarioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listIntent.putExtra("object", getString(R.string.GENERAL_SCENARIOS));
                listIntent.putExtra("object_name", "plan");
                listIntent.putExtra("user_id", getActivity().getIntent().getExtras().getInt("user_id"));
                startActivity(listIntent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Restriction for the groups
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listIntent.putExtra("object", getString(R.string.GENERAL_GROUPS));
                listIntent.putExtra("object_name", "group");
                listIntent.putExtra("user_id", getActivity().getIntent().getExtras().getInt("user_id"));
                startActivity(listIntent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Restriction for the smartwidgets
        smartwidgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listIntent.putExtra("object", getString(R.string.GENERAL_SMARTWIDGETS));
                // Same three extras as the other rows, here with the smart widget title and its
                // type key.
                listIntent.putExtra("object_name", "smartwidget");
                listIntent.putExtra("user_id", getActivity().getIntent().getExtras().getInt("user_id"));
                startActivity(listIntent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }
}
