package app.sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ProgressLoadingBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final ProgressBar progressBar;

    public final AppCompatTextView messageText;

    public final FrameLayout containerLayout;

    /**
     * Holds the root and the icon, progress bar, message and container views found in one inflated
     * layout.
     */
    public ProgressLoadingBinding(
            ConstraintLayout rootView,
            AppCompatImageView iconImage,
            ProgressBar progressBar,
            AppCompatTextView messageText,
            FrameLayout containerLayout) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.containerLayout = containerLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
