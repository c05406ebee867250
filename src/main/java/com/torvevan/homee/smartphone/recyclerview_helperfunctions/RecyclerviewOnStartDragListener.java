package com.torvevan.homee.smartphone.recyclerview_helperfunctions;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by the screens that own a draggable list. The adapter calls it on a long press, and
 * the screen hands the row to its ItemTouchHelper to start the drag.
 */
public interface RecyclerviewOnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
