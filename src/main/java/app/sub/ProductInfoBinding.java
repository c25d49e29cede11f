package app.sub;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ProductInfoBinding implements ViewBinding {
    /**
     * Root returned by getRoot and by getRootLayout.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView buttonText;

    public final AppCompatTextView footerText;

    /**
     * Holds the root and six text views; all children share a type, so their order in the call
     * decides which view goes to which field.
     */
    public ProductInfoBinding(
            ConstraintLayout rootView,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            AppCompatTextView descriptionText,
            AppCompatTextView buttonText,
            AppCompatTextView footerText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.buttonText = buttonText;
        this.footerText = footerText;
    }

    /**
     * Typed accessor for the root, so callers avoid casting the View from getRoot.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
