package app.sub;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the network-error block included in fragment_open_record_layout; of its views only the
 * retry text is kept.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView retryText;

    /**
     * Takes the retry text first and then the root, the reverse of the field order.
     */
    public ToolbarBinding(@NonNull AppCompatTextView retryText, @NonNull ConstraintLayout rootLayout) {
        this.retryText = retryText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the error block's root, so callers can show or hide the whole block.
        return rootLayout;
    }
}
