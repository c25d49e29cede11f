/*
 * Holds the auto-renewal notice dialog's views so the dialog code reads them as fields. The caller
 * finds each view and passes it to the constructor, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds dialog_auto_renewal_notice (AutoRenewalNoticeInflater builds it): the card (content) with
 * its title, message and confirm button.
 */
public final class AutoRenewalNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView confirm;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final AppCompatTextView msg;

    @NonNull
    public final AppCompatTextView title;

    public AutoRenewalNoticeBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView confirm,
            @NonNull LinearLayout content, @NonNull AppCompatTextView msg, @NonNull AppCompatTextView title) {
        this.rootLayout = rootLayout;
        this.confirm = confirm;
        this.content = content;
        this.msg = msg;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
