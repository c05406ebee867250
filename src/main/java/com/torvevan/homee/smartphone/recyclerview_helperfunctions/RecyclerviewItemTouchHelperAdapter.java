package com.torvevan.homee.smartphone.recyclerview_helperfunctions;

/**
 * Implemented by the list adapters whose rows can be dragged to a new place.
 * RecyclerviewItemTouchHelperCallback calls it while the user drags or swipes.
 */
public interface RecyclerviewItemTouchHelperAdapter {

    /**
     * Called for every step of a drag, when the dragged row passes another one. Returns true when
     * the adapter moved the row.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when a row was swiped away.
     */
    void onItemDismiss(int position);
}
