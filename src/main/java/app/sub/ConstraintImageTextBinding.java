/*
 * Holds direct references to the views of a constraint-rooted layout with an icon, an inner layout
 * and three text views, all filled in by the constructor; getRoot exposes rootLayout.
 */
package app.sub;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ConstraintImageTextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    /**
     * Arguments come in a different order from the fields: the root view is fifth and the inner
     * layout last, so callers must follow this parameter order, not the field order.
     */
    public ConstraintImageTextBinding(
            AppCompatImageView iconImage,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            ConstraintLayout rootView,
            ConstraintLayout contentLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
