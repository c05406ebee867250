/*
 * Shows the energy manager device as a one-entry list. onCreateView inflates the layout and finds
 * the RecyclerView. Once the activity exists, onActivityCreated gives the list a vertical linear
 * layout and a NodesListAdapter over the single node that DashboardManager picks from the locally
 * cached node list.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.NodesListAdapter;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

public class EnergyDevices extends Fragment {
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<Node> recyclerviewNodes;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_energymanager_devices, container, false);
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerviewNodes = new ArrayList<>();
        // Any failure while reading the cached nodes or building the adapter is only printed. The
        // list then has no adapter and stays empty.
        try {
            Node emNode = DashboardManager.getEnergyManagerNode(APILocalData.getAPILocalDataReference(getContext()).getNodes());
            recyclerviewNodes.add(emNode);
            // The fragment itself, its simple class name "EnergyDevices" and a null last argument
            // are handed to the adapter.
            mAdapter = new NodesListAdapter(recyclerviewNodes, this, getClass().getSimpleName(), null);
            mRecyclerView.setAdapter(mAdapter);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
