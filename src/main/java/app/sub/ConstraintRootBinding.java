/*
 * Inflates the single-product activity layout and wraps its ConstraintLayout root; both inflate
 * overloads end in bind.
 */
package app.sub;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.subscribe.R;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ConstraintRootBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public ConstraintRootBinding(ConstraintLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static ConstraintRootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and added by hand because LayoutInflater returns the parent
     * when attaching, and bind needs the new root; parent must be non-null when attachToParent is
     * true.
     */
    public static ConstraintRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_single_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a ConstraintLayout.
     */
    public static ConstraintRootBinding bind(View rootView) {
        return new ConstraintRootBinding((ConstraintLayout) rootView);
    }
}
