package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;

import java.util.ArrayList;
import java.util.Dictionary;

public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * Collapsed row height shared by every row. It stays 0 until the first row's pre-draw pass,
     * and until then both animators run from 0 to 0.
     */
    private int nodeListViewHolderNotExpandableLayoutHeight = 0;
    private GroupAndNodeAndHomeegramsAbstarctViewHolder expandableViewViewHolder = null;
    private int beforeExpandedPosition;
    private int beforeExpandedViewType;
    private ArrayList<DashboardGroupElement> dashboardGroupElements;
    public Dictionary dictNodeIDAndHolder;
    public Dictionary dictHomeegramIDAndHolder;
    final LinearLayoutManager layoutManager;

    @Override
    public void onBindViewHolder(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder, final int i) {
        final DashboardGroupElement dashboardGroupElement = dashboardGroupElements.get(i);

        // A null element, or one matching no branch, is left unbound, and the holder keeps its
        // earlier content.
        if (dashboardGroupElement != null && (dashboardGroupElement.isHomeegramObject() || dashboardGroupElement.isNodeObject())) {
            // ----- Expandable animations -----
            final boolean helperBoolean;

            if (dashboardGroupElement.isNodeObject()) {
                // Remove the old element from the dictionary;
                if (dictNodeIDAndHolder.get(dashboardGroupElement.getNode().getNodeID()) != null) {
                    dictNodeIDAndHolder.remove(dashboardGroupElement.getNode().getNodeID());
                }
                helperBoolean = dashboardGroupElement.getNode().isRestricted();

                // Save the holder to the dictionary for later updates
                dictNodeIDAndHolder.put(dashboardGroupElement.getNode().getNodeID(), holder);
            } else if (dashboardGroupElement.isHomeegramObject()) {
                // Remove the old element from the dictionary:
                if (dictHomeegramIDAndHolder.get(dashboardGroupElement.getHomeegram().getHomeegramID()) != null) {
                    dictHomeegramIDAndHolder.remove(dashboardGroupElement.getHomeegram().getHomeegramID());
                }

                helperBoolean = dashboardGroupElement.getHomeegram().isRestricted();

                // Save the holder to the dictionary for later updates
                dictHomeegramIDAndHolder.put(dashboardGroupElement.getHomeegram().getHomeegramID(), holder);
            } else {
                // The outer check guarantees one of the branches above. This only gives the final
                // variable a value.
                helperBoolean = false;
            }

            // If any setup step throws, the error is logged and setViewData is skipped for this
            // row.
            try {
                // get the layout height once the row is laid out
                holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Remove after the first run so it doesn't fire forever
                                holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                                // Only the first measured row sets the height, so all rows are
                                // assumed to share one collapsed height.
                                if (nodeListViewHolderNotExpandableLayoutHeight == 0) {
                                    nodeListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
                                }

                                // Returning true lets this frame draw normally.
                                return true;
                            }
                        }
                );

                holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restricted rows never expand. The flag is captured when the row is
                        // bound.
                        if (helperBoolean) {
                            return;
                        }

                        // which item is first and last visible from the recyclerview
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // A tap on the row that is already expanded only collapses it and clears
                        // the position to -1.
                        if (beforeExpandedPosition == holder.getAdapterPosition()) { // (it is simple collapse of the same hold)
                            startCollapsAnimator(expandableViewViewHolder);
                            beforeExpandedPosition = -1;
                            holder.setIsRecyclable(true);
                        } else { // check if we have to use collapse animation for the previous item
                            // The expanded holder must not be recycled while its height is
                            // overridden. The collapse branch makes it recyclable again.
                            holder.setIsRecyclable(false);

                            // The previous row is animated closed only if it is on screen and its
                            // view type allows collapsing. Otherwise its holder is left at the
                            // expanded height.
                            if (beforeExpandedPosition != -1 && beforeExpandedPosition <= lastVisibleItem && beforeExpandedPosition >= firstVisibleItem && shouldViewCollaps(beforeExpandedViewType)) {
                                startCollapsAnimator(expandableViewViewHolder);
                            }

                            startExpandAnimator(holder);
                        }

                        // This is set in both branches, so after a collapse it still points at the
                        // holder that was just collapsed.
                        expandableViewViewHolder = holder;
                    }
                });

                setViewData(holder, dashboardGroupElement);
            } catch (Exception e) {
                Log.e("DashboardInfoScreen", "expandable area");
            }
        } else if (dashboardGroupElement != null && (dashboardGroupElement.isHeader() || dashboardGroupElement.isEmptyObject())) {
            setViewData(holder, dashboardGroupElement);
        } else if (dashboardGroupElement != null && dashboardGroupElement.getHeaderSubType() > 0) {
            setViewData(holder, dashboardGroupElement);
        } else if (dashboardGroupElement != null && (dashboardGroupElement.isAdded() || dashboardGroupElement.isNote() || dashboardGroupElement.isOwner() || dashboardGroupElement.isRestrictionForInfo())) {
            setViewData(holder, dashboardGroupElement);
        }
    }

    @Override
    public int getItemCount() {
        return dashboardGroupElements.size();
    }

    private void startCollapsAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder beforeExpandedHolder) {
        // The cast truncates the product. For example, a height of 120 with a factor of 2.5
        // shrinks from 300 to 120 over 100 ms.
        ValueAnimator mAnimatorLayout = ValueAnimator.ofInt((int) (nodeListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor), nodeListViewHolderNotExpandableLayoutHeight);
        mAnimatorLayout.setDuration(100);
        mAnimatorLayout.setInterpolator(new LinearInterpolator());
        mAnimatorLayout.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = val;
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                beforeExpandedHolder.rowViewLayout.getLayoutParams().height = nodeListViewHolderNotExpandableLayoutHeight;
                beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());
                beforeExpandedHolder.rowViewLayout.requestLayout();
                // The detail area is hidden only after the shrink, so its content stays visible
                // while the row closes.
                beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
                beforeExpandedHolder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.start();
    }

    private void startExpandAnimator(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder) {
        ValueAnimator mAnimatorLayout = ValueAnimator.ofInt(nodeListViewHolderNotExpandableLayoutHeight, (int) (nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor));
        // The detail area is shown before the row grows, so its content is revealed as the height
        // increases.
        holder.expandableAreaLayout.setVisibility(View.VISIBLE);
        mAnimatorLayout.setDuration(100);
        mAnimatorLayout.setInterpolator(new LinearInterpolator());
        mAnimatorLayout.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                holder.rowViewLayout.getLayoutParams().height = val;
                holder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.rowViewLayout.getLayoutParams().height = (int) (nodeListViewHolderNotExpandableLayoutHeight * holder.expandableLayoutFactor);
                holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());
                // The expanded position and view type are recorded only when the expand animation
                // ends, so a tap during its 100 ms still sees the previous position.
                beforeExpandedPosition = holder.getAdapterPosition();
                beforeExpandedViewType = holder.getItemViewType();
                holder.rowViewLayout.requestLayout();
            }
        });
        mAnimatorLayout.start();
    }

}
