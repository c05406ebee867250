/*
 * Lists the elements tied to a homeegram by copying the rows that the hosting activity has already
 * built into its recyclerviewGroups. The "activity_name" argument chooses which of two host
 * activity classes getActivity() is cast to, and any other name leaves the list empty.
 * onActivityCreated sets up the RecyclerView and adapter once. updateAdapter empties and refills
 * the same list and notifies the adapter, so the host must update its recyclerviewGroups before
 * calling it.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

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
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsageFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsedElementsFragmentActivity;

import java.util.ArrayList;

public class ShowElementsUsedInHomeegramFragment extends Fragment
{
    View rootView;
    private RecyclerView mRecyclerView;
    ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;
    private RecyclerView.Adapter mAdapter;
    String activityName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        this.groupAndNodeAndHomeegramListViewElements = new ArrayList<>();

        //check who called us?
        Bundle extras = getArguments();
        // Without arguments, activityName stays null, so equalsIgnoreCase throws inside the try
        // below. The catch prints the trace and the list stays empty.
        if (extras != null)
        {
            this.activityName = "";
            // Defaults to an empty string, which matches neither host name, so nothing is copied.
            this.activityName = getArguments().getString("activity_name", "");
        }
        //and add data array to adapter
        try
        {
            //homeegram show used elements fragment activity fills this array
            if (this.activityName.equalsIgnoreCase(HomeegramShowUsedElementsFragmentActivity.class.getSimpleName()) )
            {
                // The name is compared to the host's simple class name, ignoring case. If the
                // actual activity is a different class, the cast throws and the catch leaves the
                // list as it is.
                this.groupAndNodeAndHomeegramListViewElements.addAll(((HomeegramShowUsedElementsFragmentActivity) getActivity()).recyclerviewGroups);
            }
            //homeegram show usage fragment activity fills this array
            else if (this.activityName.equalsIgnoreCase(HomeegramShowUsageFragmentActivity.class.getSimpleName()) )
            {
                this.groupAndNodeAndHomeegramListViewElements.addAll(((HomeegramShowUsageFragmentActivity) getActivity()).recyclerviewGroups);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //add adapter
        try
        {
            // The adapter is given groupAndNodeAndHomeegramListViewElements. updateAdapter refills
            // that same list and notifies this adapter instead of creating a new one.
            mAdapter = new ElementsInOtherObjectsAdapter(getContext(), this.groupAndNodeAndHomeegramListViewElements, getActivity());
            mRecyclerView.setAdapter(mAdapter);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Must run after onActivityCreated, because it uses the list and mAdapter created there.
     */
    public void updateAdapter()
    {
        //first clear old data from adapter
        this.groupAndNodeAndHomeegramListViewElements.clear();

        //check who called us?
        Bundle extras = getArguments();
        if (extras != null)
        {
            this.activityName = "";
            this.activityName = getArguments().getString("activity_name", "");
        }

        //extract data from bundle
        //and add data array to adapter
        try
        {
            //homeegram show used elements fragment activity fills this array
            if (this.activityName.equalsIgnoreCase(HomeegramShowUsedElementsFragmentActivity.class.getSimpleName()) )
            {
                this.groupAndNodeAndHomeegramListViewElements.addAll(((HomeegramShowUsedElementsFragmentActivity) getActivity()).recyclerviewGroups);
            }
            //homeegram show usage fragment activity fills this array
            else if (this.activityName.equalsIgnoreCase(HomeegramShowUsageFragmentActivity.class.getSimpleName()) )
            {
                this.groupAndNodeAndHomeegramListViewElements.addAll(((HomeegramShowUsageFragmentActivity) getActivity()).recyclerviewGroups);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        // The adapter is notified even when the copy failed, in which case it redraws an empty
        // list.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
