package com.torvevan.homee.smartphone.recyclerview_helperfunctions;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.adapter.DashboardAdapter;
import com.torvevan.homee.smartphone.adapter.GroupsListAdapter;
import com.torvevan.homee.smartphone.adapter.HomeegramsListAdapter;
import com.torvevan.homee.smartphone.adapter.NodesListAdapter;
import com.torvevan.homee.smartphone.adapter.PlanListAdapter;

/**
 * Drag-and-drop for the lists of the app. A screen passes its own adapter in the matching slot and
 * null in the others. Drags start only through ItemTouchHelper.startDrag, which the screens call
 * from the adapters' long-press listeners; swiping is off.
 */
public class RecyclerviewItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerviewItemTouchHelperAdapter mAdapter;

    public RecyclerviewItemTouchHelperCallback(DashboardAdapter dashboardAdapter, GroupsListAdapter groupsListAdapter,
                                               NodesListAdapter nodesListAdapter, HomeegramsListAdapter homeegramsListAdapter,
                                               PlanListAdapter planListAdapter) {
        if (dashboardAdapter != null) {
            mAdapter = dashboardAdapter;
        } else if (groupsListAdapter != null) {
            mAdapter = groupsListAdapter;
        } else if (nodesListAdapter != null) {
            mAdapter = nodesListAdapter;
        } else if (homeegramsListAdapter != null) {
            mAdapter = homeegramsListAdapter;
        } else {
            mAdapter = planListAdapter;
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The adapters start the drag themselves on a long press.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The dashboard tiles sit in a grid and move in all four directions; list rows move up
        // and down.
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the drag ends; clearView reports that.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof RecyclerviewItemTouchHelperViewHolder) {
            ((RecyclerviewItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof RecyclerviewItemTouchHelperViewHolder) {
            ((RecyclerviewItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
