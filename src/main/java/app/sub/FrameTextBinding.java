/*
 * Plain holder for an already-built FrameLayout and its three text views; with no inflate or bind
 * here, callers must find and pass the views themselves.
 */
package app.sub;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link FrameLayout}. */
public final class FrameTextBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    /**
     * No argument is null-checked, so a missing view shows up only when its field is used.
     */
    public FrameTextBinding(
            FrameLayout rootView,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
