package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import java.util.ArrayList;
import java.util.Dictionary;

/**
 * Adapter for the list of groups, nodes and homeegrams. Node and homeegram rows can be
 * expanded and collapsed with an animation.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /////////////
    // Variables
    /////////////
    private int nodeListViewHolderNotExpandableLayoutHeight = 0;

    private ArrayList<GroupAndNodeAndHomeegramListViewElement> groupAndNodeAndHomeegramListViewElements;

    private GroupAndNodeAndHomeegramsAbstarctViewHolder expandableViewViewHolder;

    // Adapter position and view type of the currently expanded row
    private int beforeExpandedPosition;
    private int beforeExpandedViewType;

    // Dicts to get the holder of a node or homeegram row easily via its id
    public Dictionary dictNodeIDAndHolder;
    public Dictionary dictHomeegramIDAndHolder;

    // Used to find the range of the visible rows
    final LinearLayoutManager layoutManager;

    @Override
    public void onBindViewHolder(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder, int position) {

        // Assigned exactly once on every branch so it stays effectively final for the click
        // listener.
        boolean clickEnabled;

        // Get the element for this position
        GroupAndNodeAndHomeegramListViewElement groupAndNodeAndHomeegramListViewElement = groupAndNodeAndHomeegramListViewElements.get(position);

        // Null elements and elements of any other kind bind nothing.
        if(groupAndNodeAndHomeegramListViewElement != null && (groupAndNodeAndHomeegramListViewElement.isHomeegramObject() || groupAndNodeAndHomeegramListViewElement.isNodeObject())){

            if(groupAndNodeAndHomeegramListViewElement.isNodeObject()){

                clickEnabled = !groupAndNodeAndHomeegramListViewElement.getNode().isRestricted();

                // Save the node row and hold for later access
                if(dictNodeIDAndHolder.get(groupAndNodeAndHomeegramListViewElement.getNode().getNodeID()) != null ) // if the node allrady exits remove the old one and update it
                    dictNodeIDAndHolder.remove(groupAndNodeAndHomeegramListViewElement.getNode().getNodeID());

                dictNodeIDAndHolder.put(groupAndNodeAndHomeegramListViewElement.getNode().getNodeID(), holder);

            }
            else if(groupAndNodeAndHomeegramListViewElement.isHomeegramObject()){

                clickEnabled = !groupAndNodeAndHomeegramListViewElement.getHomeegram().isRestricted();

                // Save the homeegram row and hold for later access
                if(dictHomeegramIDAndHolder.get(groupAndNodeAndHomeegramListViewElement.getHomeegram().getHomeegramID()) != null)
                    dictHomeegramIDAndHolder.remove(groupAndNodeAndHomeegramListViewElement.getHomeegram().getHomeegramID());

                dictHomeegramIDAndHolder.put(groupAndNodeAndHomeegramListViewElement.getHomeegram().getHomeegramID(), holder);

            }
            else
                clickEnabled = true;

            // Any exception while binding is only printed, and the row may be left partly bound.
            try{
                // Measure the height of the not expandable area once, before it is first drawn
                holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so it runs on a single pre-draw. A new one
                        // is still added on every bind.
                        holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The height is shared by every row and is taken only from the first row
                        // drawn. Until then it is 0, so both animators run from 0 to 0 and a row
                        // would be set to height 0.
                        if(nodeListViewHolderNotExpandableLayoutHeight == 0)
                            nodeListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                        return true;
                    }
                });

                holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(clickEnabled){
                            // Get the positions of the first and the last visible item
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                            // if the selected view is the expandable view
                            if (beforeExpandedPosition == holder.getAdapterPosition()) {
                                startCollapsAnimator(expandableViewViewHolder);
                                // NO_POSITION means no row is expanded.
                                beforeExpandedPosition = RecyclerView.NO_POSITION;
                                holder.setIsRecyclable(true);
                            }
                            // and if not
                            else {
                                // The expanded holder is kept from being recycled so its changed
                                // height and visible expandable area are not reused for another
                                // row. It is released only when this same row is collapsed again.
                                holder.setIsRecyclable(false);

                                // if there is any view expanded
                                if (beforeExpandedPosition != RecyclerView.NO_POSITION) {

                                    // if the before selected view (to collaps) is visible
                                    if (beforeExpandedPosition <= lastVisiblePosition && beforeExpandedPosition >= firstVisiblePosition){

                                        // shouldViewCollaps decides, by the view type of the
                                        // expanded row, whether it is collapsed.
                                        if(shouldViewCollaps(beforeExpandedViewType))
                                            startCollapsAnimator(expandableViewViewHolder); // colaps animate


                                    }
                                }
                                // start the expand animate on the choosen view
                                startExpandAnimator(holder);
                            }

                            // save the expadable view
                            expandableViewViewHolder = holder;
                        }
                    }
                });
                // bind the data to the view elements
                setViewData(holder, groupAndNodeAndHomeegramListViewElement);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else if(groupAndNodeAndHomeegramListViewElement != null && (groupAndNodeAndHomeegramListViewElement.isHeader() || groupAndNodeAndHomeegramListViewElement.isEmptyObject() || groupAndNodeAndHomeegramListViewElement.isInformationObject()))
            setViewData(holder, groupAndNodeAndHomeegramListViewElement);

    }

    @Override
    public int getItemCount() {
        return groupAndNodeAndHomeegramListViewElements.size();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////Animator Methode/////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    // to run the collaps animator on the before expanded view
    private void startCollapsAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder beforeExpandedHolder) {
        // The row shrinks from the expanded height back to the measured one. For example, with a
        // height of 100 and a factor of 2.5 it goes from 250 to 100 over 100 ms.
        final ValueAnimator animator = ValueAnimator.ofInt((int)(nodeListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor),nodeListViewHolderNotExpandableLayoutHeight);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The exact end height is set again because the last update may not land on it.
                // The expandable area is hidden only now so it stays visible while the row
                // shrinks.
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = nodeListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        animator.start();
    }

    // to run the expand animator on the selected view
    private void startExpandAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {

        final ValueAnimator animator = ValueAnimator.ofInt(nodeListViewHolderNotExpandableLayoutHeight,(int)(nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor));
        // The expandable area is shown before the row grows so its content appears while it opens.
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                holder.rowViewLayout.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                holder.rowViewLayout.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Holds the row at its full expanded height after the last frame.
                holder.rowViewLayout.getLayoutParams().height = (int)(nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                // The expanded position and type are only recorded when the expand animation ends.
                // A click within those 100 ms still sees the previous state.
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();
            }
        });
        animator.start();
    }

}
