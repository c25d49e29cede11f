/*
 * Inflates the web-page activity layout and binds its icon, progress bar, message text and frame
 * container, throwing if any required ID is absent below the constraint root.
 */
package app.sub;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.R;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ProgressLoadingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final ProgressBar progressBar;

    public final AppCompatTextView messageText;

    public final FrameLayout containerLayout;

    /**
     * Not null-checked; bind is the path that ensures each view exists.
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

    /**
     * A null parent means the root's layout_ attributes are dropped.
     */
    public static ProgressLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so the inflated root, not the parent LayoutInflater would return when
     * attaching, reaches bind; parent must be non-null when attachToParent is true.
     */
    public static ProgressLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sub_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks IDs up below rootView, not on it, in field order; the first absent one ends the
     * search.
     */
    public static ProgressLoadingBinding bind(View rootView) {
        // Holds the ID being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.progressBar;
            // The result is cast to ProgressBar on assignment, so another view class under this ID
            // throws ClassCastException, not the missing-view error.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }
            // The root cast fails if the layout's root is not a ConstraintLayout.
            return new ProgressLoadingBinding((ConstraintLayout) rootView, iconImage, progressBar, messageText, containerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
