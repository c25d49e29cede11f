/*
 * Holds an already-built LinearLayout root with an icon, an inner LinearLayout and a title text;
 * it has no inflate or bind, so callers supply every view.
 */
package app.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link LinearLayout}. */
public final class LinearStatusBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final LinearLayout contentLayout;

    public final AppCompatTextView titleText;

    public LinearStatusBinding(
            LinearLayout rootView,
            AppCompatImageView iconImage,
            LinearLayout contentLayout,
            AppCompatTextView titleText) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
     */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
