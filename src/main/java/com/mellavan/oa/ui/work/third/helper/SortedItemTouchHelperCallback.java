/*
 * Enables drag-to-reorder in all four directions, with swiping turned off. Each step of a drag
 * calls onSorted with the two adapter positions before the adapter is told about the move. The
 * subclass must reorder its backing list in onSorted so it keeps matching what the RecyclerView
 * shows.
 */
package com.mellavan.oa.ui.work.third.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动排序：只拖不滑，位置变化交给 onSorted 调整数据，再通知列表移动。
 */
public abstract class SortedItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public abstract void onSorted(int from, int to);

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        onSorted(from, to);
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
