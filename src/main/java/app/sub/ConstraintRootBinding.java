package app.sub;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ConstraintRootBinding implements ViewBinding {
    /**
     * The root view of the inflated layout, returned by getRoot.
     */
    public final ConstraintLayout rootLayout;

    public ConstraintRootBinding(ConstraintLayout rootView) {
        this.rootLayout = rootView;
    }

    /**
     * Returns the same root the constructor was given, so the layout has no other views bound.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
