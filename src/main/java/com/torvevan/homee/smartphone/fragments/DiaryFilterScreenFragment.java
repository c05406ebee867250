/*
 * Lists the diary filter categories and an important-events switch. Clicking a row stores a
 * category code in the static DiarySelectFilterScreenFragment.layoutValue and opens
 * DiarySelectFiltersScreenFragmentActivity, which is left to use that code. The switch state lives
 * in the static importantEvents, so it outlives this fragment and is applied again whenever the
 * view is rebuilt. getLayouts depends on rootView from onCreateView and must run before any
 * listener is attached.
 */
package com.torvevan.homee.smartphone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.DiarySelectFiltersScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiaryFilterScreenFragment extends Fragment {

    /**
     * Clickable category rows; each is assigned in getLayouts.
     */
    RelativeLayout homee, devices, groups, homeegrams, smartWidgets, users, system, plans, scenarios;
    private View rootView;
    /**
     * Shared by every instance for the life of the process; it is false until the switch is first
     * turned on.
     */
    public static boolean importantEvents;
    Switch imporantEventSwitch;

    public DiaryFilterScreenFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field so that getLayouts can look up the rows after onCreateView has returned.
        rootView = inflater.inflate(R.layout.fragment_diary_filter_screen, container, false);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Must run first: until it does, every row field and the switch are null, and attaching
        // listeners would throw.
        getLayouts();


        // Cleared to 0 whenever the activity is created, so a code from an earlier choice is not
        // kept until a row is clicked. Codes set below: system 1, devices 3, homeegrams 4, groups
        // 5, smart widgets 6, users 7, plans 8, homee 9, scenarios 10.
        DiarySelectFilterScreenFragment.layoutValue = 0;
        system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 1;
                // The code must be stored before nextScreen starts the next activity.
                nextScreen();
            }
        });

        devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 3;
                nextScreen();


            }
        });

        homeegrams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 4;
                nextScreen();

            }
        });

        groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 5;
                nextScreen();

            }
        });

        smartWidgets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 6;
                nextScreen();

            }
        });

        users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 7;
                nextScreen();
            }
        });

        plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 8;
                nextScreen();

            }
        });

        scenarios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 10;
                nextScreen();
            }
        });

        homee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarySelectFilterScreenFragment.layoutValue = 9;
                nextScreen();
            }
        });

        // The checked state and the tint are both restored from the static flag, so the switch
        // matches the last choice made in any instance.
        if(importantEvents)
        {
            imporantEventSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(imporantEventSwitch, getContext(),true);
        }
        else
        {
            imporantEventSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(imporantEventSwitch, getContext(),false);
        }

        imporantEventSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the switch has toggled itself, so isChecked
                // already gives the new state, which is copied into the tint and the static flag.
                if(imporantEventSwitch.isChecked())
                {
                    ControlColorManager.setHomeeImageColor(imporantEventSwitch, getContext(),true);
                    importantEvents = true;
                }
                else
                {
                    ControlColorManager.setHomeeImageColor(imporantEventSwitch, getContext(),false);
                    importantEvents = false;
                }
            }
        });

    }

    /**
     * Opens the filter selection screen with a slide-in-from-right transition. It reads no
     * arguments, so callers pass the category only through layoutValue.
     */
    public void nextScreen() {

        Intent i = new Intent(getActivity(), DiarySelectFiltersScreenFragmentActivity.class);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
    }


    /**
     * Casts each looked-up view to its widget type; a layout without one of these ids would leave
     * that field null.
     */
    public void getLayouts() {

        homee = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_homee_row_layout);
        devices = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_devices_row_layout);
        homeegrams = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_homeegrams_row_layout);
        groups = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_groups_row_layout);
        smartWidgets = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_smart_widget_row_layout);
        users = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_user_row_layout);
        system = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_system_row_layout);
        plans = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_plans_row_layout);
        scenarios = (RelativeLayout) rootView.findViewById(R.id.fragment_diary_filter_scenarios_row_layout);

        imporantEventSwitch = (Switch) rootView.findViewById(R.id.fragment_diary_filter_important_events_row_toggle_button);



    }

    /**
     * Only defers to the superclass, so importantEvents and layoutValue keep their values after
     * this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
