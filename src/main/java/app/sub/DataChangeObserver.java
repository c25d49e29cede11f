/*
 * Turns every RecyclerView adapter change notification into one call of a no-argument callback;
 * each override runs the base method first, then the callback, which must not be null.
 */
package app.sub;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    public final Function0 callback;

    public DataChangeObserver(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public void onChanged() {
        // Fires for whole data-set changes such as notifyDataSetChanged.
        super.onChanged();
        this.callback.invoke();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        this.callback.invoke();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        this.callback.invoke();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        this.callback.invoke();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        this.callback.invoke();
    }

    /**
     * The base version of this overload calls the two-argument onItemRangeChanged overridden
     * above, so a payload change runs the callback twice; the callback should tolerate repeated
     * calls.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        this.callback.invoke();
    }
}
