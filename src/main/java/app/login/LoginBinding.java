/*
 * View binding that holds six views of a login layout: a root and an inner ConstraintLayout, an
 * image, a progress bar, a text view and a frame layout. getRoot returns the outer constraint
 * layout.
 */
package app.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoginBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final ProgressBar progressBar;
    public final ConstraintLayout container;
    public final AppCompatTextView textView;
    public final FrameLayout frameLayout;

    /**
     * Stores each view reference as given, with no null checks. Of the two ConstraintLayout
     * arguments, the root comes first and the inner container second.
     */
    public LoginBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ProgressBar progressBar, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.imageView = appCompatImageView;
        this.progressBar = progressBar;
        this.container = constraintLayout2;
        this.textView = appCompatTextView;
        this.frameLayout = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
