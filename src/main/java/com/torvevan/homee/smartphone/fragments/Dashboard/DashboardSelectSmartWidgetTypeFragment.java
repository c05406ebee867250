/*
 * Sorts every node from local data into seven category lists with DashboardManager predicates,
 * hides the entry of each category that ended up empty, and wires each entry to open the device
 * selection screen for that category. Each predicate is tested on its own, so one node can appear
 * in several lists. The lists must be filled before showSelectableSmartWidgets runs, since it
 * hides entries by list size, and the click handlers read the same lists when tapped. Each tap
 * sends a subType code from 10 to 16 and that category's node IDs under "selected_nodes".
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesForSmartWidgetFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

public class DashboardSelectSmartWidgetTypeFragment extends Fragment {
    private View rootView;
    /**
     * Replaced by a new Intent on every tap, so no extras carry over from one category to the
     * next.
     */
    Intent nextScreen = new Intent ();
    /**
     * The category lists are filled in onActivityCreated and shared by the visibility check and
     * the click handlers.
     */
    ArrayList<Node> lights = new ArrayList<>();
    ArrayList<Node> climate = new ArrayList<>();
    ArrayList<Node> energy = new ArrayList<>();
    ArrayList<Node> alarms = new ArrayList<>();
    ArrayList<Node> windows = new ArrayList<>();
    ArrayList<Node> heatings = new ArrayList<>();
    ArrayList<Node> shutters = new ArrayList<>();
    Bundle bundle;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only inflates the layout; filling the lists and wiring the entries waits for
        // onActivityCreated, when local data is read.
        rootView = inflater.inflate(R.layout.fragment_dashboard_select_smart_widget_type, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ifs are independent rather than else-if, so a node that passes both the light and
        // the energy check lands in both lists.
        for(Node n : APILocalData.getAPILocalDataReference(getContext()).getNodes()) {
            if(DashboardManager.isLightNode(n)) {
                lights.add(n);
            }

            if(DashboardManager.isClimateNode(n)) {
                climate.add(n);
            }

            if(DashboardManager.isEnergyNode(n)) {
                energy.add(n);
            }

            if(DashboardManager.isAlarmNode(n)) {
                alarms.add(n);
            }

            if(DashboardManager.isWindowNode(n)) {
                windows.add(n);
            }

            if(DashboardManager.isHeatingNode(n)) {
                heatings.add(n);
            }

            if(DashboardManager.isShutterNode(n)) {
                shutters.add(n);
            }

        }
        // Visibility is set before listeners are attached; hidden entries still get a listener,
        // but a GONE view takes no taps.
        showSelectableSmartWidgets();

        getAllClicklisteners();
    }

    /**
     * Uses GONE rather than INVISIBLE so an empty category takes no space; entries with nodes keep
     * the visibility the layout gives them.
     */
    public void showSelectableSmartWidgets() {
        if(lights.size()==0) {
            // Each check pairs one list with its layout entry, so a home with no shutter nodes
            // shows the other six entries.
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_light).setVisibility(View.GONE);
        }
        if(climate.size()==0) {
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_climate).setVisibility(View.GONE);
        }
        if(energy.size()==0) {
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_energy).setVisibility(View.GONE);
        }
        if(alarms.size()==0) {
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_alarms).setVisibility(View.GONE);
        }
        if(windows.size()==0) {
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_windows).setVisibility(View.GONE);
        }
        if(heatings.size()==0) {
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_heating).setVisibility(View.GONE);
        }
        if(shutters.size()==0) {
            rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_shutter).setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh set of seven ID lists that the anonymous listeners capture; this works
     * because the lists are never reassigned. Each listener fills its own list from the matching
     * category at tap time, so the IDs match the category lists as they are then.
     */
    public void getAllClicklisteners() {
        ArrayList<Integer> lightNodeIDs = new ArrayList<>();
        ArrayList<Integer> climateNodeIDs = new ArrayList<>();
        ArrayList<Integer> doorWindowNodeIDs = new ArrayList<>();
        ArrayList<Integer> alarmNodeIDs = new ArrayList<>();
        ArrayList<Integer> energyNodeIDs = new ArrayList<>();
        ArrayList<Integer> heatingNodeIDs = new ArrayList<>();
        ArrayList<Integer> shutterNodeIDs = new ArrayList<>();

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first stops repeated taps from piling up IDs: with three light nodes,
                // two taps still send three IDs, not six.
                lightNodeIDs.clear();
                for(Node n : lights) {
                    lightNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Lights use subType 10; the other entries use 11 to 16 and pass their node IDs to
                // the same device selection activity.
                nextScreen.putExtra("subType", 10);
                nextScreen.putIntegerArrayListExtra("selected_nodes", lightNodeIDs);
                startActivity(nextScreen);
                // overridePendingTransition is called straight after startActivity, so the slide
                // applies to the screen just started.
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_climate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                climateNodeIDs.clear();
                for(Node n : climate) {
                    climateNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Climate nodes go with subType 11.
                nextScreen.putExtra("subType", 11);
                nextScreen.putIntegerArrayListExtra("selected_nodes", climateNodeIDs);
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_windows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doorWindowNodeIDs.clear();
                for(Node n : windows) {
                    doorWindowNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Door and window nodes go with subType 12, so the codes follow the order of these
                // listeners, not the order of the category fields.
                nextScreen.putExtra("subType", 12);
                nextScreen.putIntegerArrayListExtra("selected_nodes", doorWindowNodeIDs);
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_alarms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarmNodeIDs.clear();
                for(Node n : alarms) {
                    alarmNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Alarm nodes go with subType 13.
                nextScreen.putExtra("subType", 13);
                nextScreen.putIntegerArrayListExtra("selected_nodes", alarmNodeIDs);
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }
        });

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_energy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                energyNodeIDs.clear();
                for(Node n : energy) {
                    energyNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Energy nodes go with subType 14.
                nextScreen.putExtra("subType", 14);
                nextScreen.putIntegerArrayListExtra("selected_nodes", energyNodeIDs);
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_heating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                heatingNodeIDs.clear();
                for(Node n : heatings) {
                    heatingNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Heating nodes go with subType 15.
                nextScreen.putExtra("subType", 15);
                nextScreen.putIntegerArrayListExtra("selected_nodes", heatingNodeIDs);
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }
        });

        rootView.findViewById(R.id.fragment_dashboard_select_smart_widget_type_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shutterNodeIDs.clear();
                for(Node n : shutters) {
                    shutterNodeIDs.add(n.getNodeID());
                }

                nextScreen = new Intent (getActivity(), DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
                // Shutter nodes take the last code, 16.
                nextScreen.putExtra("subType", 16);
                nextScreen.putIntegerArrayListExtra("selected_nodes", shutterNodeIDs);
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }
        });
    }

}
