/*
 * Shows, in a vertical RecyclerView, list elements that the hosting activity has already gathered
 * in one of its public list fields. The fragment reaches that field by casting its activity to one
 * of three activity types, picked by a substring of the activity's local class name. onCreateView
 * inflates the layout and keeps the root view, and onActivityCreated then wires the RecyclerView,
 * copies the host's list into a local list and hands that list to the adapter. updateAdapter
 * refills that same list and notifies the adapter, so it relies on onActivityCreated having run
 * first.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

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
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowPlansFragmentActivity;

import java.util.ArrayList;

public class ShowNodeUsedInGroupsAndHomeegramsFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Shared by reference with the adapter, so any refill must change this instance and not
     * replace it.
     */
    ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    View rootView;
    /**
     * Taken from the activity intent's "isGroup" extra (false when absent) and used only by
     * updateAdapter to pick the source activity.
     */
    boolean isGroup;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list,
                container, false);

        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // rootView was stored by onCreateView, which the fragment lifecycle runs before this
        // method.
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        groupAndNodeAndHomeegramListViewElements = new ArrayList<>();
        isGroup = getActivity().getIntent().getBooleanExtra("isGroup",false);
        try {
            // The checks run in order as substring matches, so a name containing both "Groups" and
            // "Homeegrams" takes the Groups branch. A name matching none leaves the list empty,
            // and a failed cast is caught below with the list left unfilled.
            String localActivityClassName =  getActivity().getLocalClassName();
            if (localActivityClassName.contains("Groups"))
            {
                groupAndNodeAndHomeegramListViewElements.addAll(((NodeShowGroupsFragmentActivity)getActivity()).recyclerviewGroups);
            }
            else if (localActivityClassName.contains("Homeegrams"))
            {
                groupAndNodeAndHomeegramListViewElements.addAll(((NodeShowHomeegramsFragmentActivity)getActivity()).recyclerviewElements);
            }
            else if (localActivityClassName.contains("Plans"))
            {
                groupAndNodeAndHomeegramListViewElements.addAll(((NodeShowPlansFragmentActivity)getActivity()).recyclerviewGroups);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // The adapter receives the list object itself, which lets updateAdapter change its
            // contents in place.
            mAdapter = new ElementsInOtherObjectsAdapter(getContext(), groupAndNodeAndHomeegramListViewElements,getActivity());
            mRecyclerView.setAdapter(mAdapter);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the source by the isGroup flag, not by class name, so it reads only from the groups or
     * the homeegrams activity.
     */
    public void updateAdapter(){
        groupAndNodeAndHomeegramListViewElements.clear();
        if (isGroup) {
            groupAndNodeAndHomeegramListViewElements.addAll(((NodeShowGroupsFragmentActivity) getActivity()).recyclerviewGroups);

        } else {
            groupAndNodeAndHomeegramListViewElements.addAll(((NodeShowHomeegramsFragmentActivity) getActivity()).recyclerviewElements);

        }
        // Redraws every row, since the whole list was cleared and rebuilt.
        mAdapter.notifyDataSetChanged();

    }



    public void onResume() {
        super.onResume();

    }
}
