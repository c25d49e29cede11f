package com.almefen.translate.business.main.folder.merge;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder, started by a long press, up or down only (no swipe). Each step of a drag is
 * handed to the OnItemTouchListener, which reorders the list and refreshes the rows.
 */
public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    public interface OnItemTouchListener {
        void onMove(int fromPosition, int toPosition);
    }

    public OnItemTouchListener mOnItemTouchListener;

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag up and down only. The swipe flags are 0, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses the move, so with no listener a dragged row does not move.
        if (mOnItemTouchListener == null) {
            return false;
        }
        // The listener must move its data and notify the adapter at each step, or the rows and the
        // list drift apart.
        mOnItemTouchListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
