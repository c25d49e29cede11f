/*
 * Holds an already-built NestedScrollView with an inner LinearLayout and three text views; there
 * is no inflate or bind here, so callers locate the views.
 */
package app.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link NestedScrollView}. */
public final class ScrollTextBinding implements ViewBinding {
    public final NestedScrollView rootLayout;

    public final LinearLayout contentLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    /**
     * Parameters follow field order and are not null-checked; a missing view fails only when its
     * field is used.
     */
    public ScrollTextBinding(
            NestedScrollView rootView,
            LinearLayout contentLayout,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
