/*
 * Holds a constraint-rooted screen made of a nested ToolbarBinding and a RecyclerView; the toolbar
 * is kept as a binding object, not a view, so its own views are reached through that object.
 */
package app.sub;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ListHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ToolbarBinding toolbar;

    public final RecyclerView recyclerView;

    public ListHeaderBinding(
            ConstraintLayout rootView,
            ToolbarBinding toolbar,
            RecyclerView recyclerView) {
        this.rootLayout = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
