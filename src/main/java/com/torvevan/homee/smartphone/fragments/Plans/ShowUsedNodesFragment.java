/*
 * Shows, in a vertical RecyclerView, the nodes whose IDs arrive in the fragment arguments under
 * "nodeIDs". onCreateView inflates the shared list layout and keeps it in rootView.
 * onActivityCreated runs afterwards: it reads the IDs and turns each one into a list element
 * flagged as a node, carrying the node looked up in APILocalData. It then hands the finished list
 * to ElementsInOtherObjectsAdapter.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.ElementsInOtherObjectsAdapter;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

public class ShowUsedNodesFragment extends Fragment {

    /**
     * Set by onCreateView and read by setAdapterLayout, which works only because onActivityCreated
     * runs after the view exists.
     */
    View rootView;

    public ShowUsedNodesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.fragment_list, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts empty, so when the fragment has no arguments at all the loop adds nothing and the
        // list shows no rows.
        ArrayList<Integer> nodeIDs = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null)
            nodeIDs = bundle.getIntegerArrayList("nodeIDs");

        ArrayList<GroupAndNodeAndHomeegramListViewElement> data = new ArrayList<>();
        data.addAll(createAdapterObjects(nodeIDs));

        setAdapterLayout(data);
    }

    private ArrayList<GroupAndNodeAndHomeegramListViewElement> createAdapterObjects(ArrayList<Integer> nodeIDs){
        ArrayList<GroupAndNodeAndHomeegramListViewElement> list = new ArrayList<>();
        // One element per ID, in argument order, so a duplicate ID gives a duplicate row.
        for (int nodeID : nodeIDs){
            Node tempNode = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID);

            GroupAndNodeAndHomeegramListViewElement tempObject = new GroupAndNodeAndHomeegramListViewElement();

            tempObject.setNodeObject(true);
            tempObject.setNodeID(nodeID);
            tempObject.setNode(tempNode);
            list.add(tempObject);
        }

        return list;
    }

    private void setAdapterLayout(ArrayList<GroupAndNodeAndHomeegramListViewElement> data){
        RecyclerView mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout on item changes.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            // If the adapter constructor throws, the trace is printed and the RecyclerView keeps
            // no adapter, so it shows nothing.
            ElementsInOtherObjectsAdapter mAdapter = new ElementsInOtherObjectsAdapter(getContext(), data, getActivity());
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
