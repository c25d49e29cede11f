package app.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Binds a layout rooted at {@link LinearLayout}. */
public final class ShapedCardBinding implements ViewBinding {
    /**
     * Root returned by getRoot.
     */
    public final LinearLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatImageView closeImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    public final ShapeableImageView avatarImage;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView badgeText;

    public final View divider;

    /**
     * Holds the root and nine child views; icon and close images share a type, as do the four text
     * views, so swapped arguments still compile.
     */
    public ShapedCardBinding(
            LinearLayout rootView,
            AppCompatImageView iconImage,
            AppCompatImageView closeImage,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            ShapeableImageView avatarImage,
            ConstraintLayout contentLayout,
            AppCompatTextView badgeText,
            View divider) {
        // Fields are assigned directly from the parameters and never changed later.
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.badgeText = badgeText;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
