package com.torvevan.homee.smartphone.recyclerview_helperfunctions;

/**
 * Implemented by the view holders of draggable rows, so they can mark themselves while dragged and
 * store the new order when dropped.
 */
public interface RecyclerviewItemTouchHelperViewHolder {

    /**
     * Called when the row is picked up for a drag or swipe.
     */
    void onItemSelected();

    /**
     * Called when the drag or swipe of the row has ended.
     */
    void onItemClear();
}
