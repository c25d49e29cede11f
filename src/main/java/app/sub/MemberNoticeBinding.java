/*
 * Ties the member notice layout to typed fields. inflate builds the tree from
 * activity_member_notice and hands it to bind, which finds the four child views by id and builds
 * the binding, or throws naming the first id not found.
 */
package app.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.base.subscribe.R;

/** Binds activity_member_notice, the member notice page. */
public final class MemberNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View viewStatus;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView content;

    public MemberNoticeBinding(@NonNull ConstraintLayout rootLayout, @NonNull View viewStatus, @NonNull AppCompatImageView back, @NonNull AppCompatTextView title, @NonNull AppCompatTextView content) {
        this.rootLayout = rootLayout;
        this.viewStatus = viewStatus;
        this.back = back;
        this.title = title;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MemberNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree: with no parent, the root takes no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so bind works on the new root alone, and the parent, when
        // given, only supplies layout params. When attachToParent is true the parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_member_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberNoticeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error below. id always
        // holds the id just tried, so the message names the missing view, checked in the order
        // viewStatus, back, title, content.
        missingId: {
            id = R.id.viewStatus;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The root itself is cast, so a layout whose top view is not a ConstraintLayout fails
            // here with a ClassCastException.
            return new MemberNoticeBinding((ConstraintLayout) rootView, viewStatus, back, title, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
