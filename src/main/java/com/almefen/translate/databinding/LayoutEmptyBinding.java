/*
 * View binding for an empty-state layout whose root is a LinearLayout holding one message text
 * view. bind takes an already inflated view: the root serves as both rootView and emptyRoot, and
 * only emptyTvMsg is looked up among its descendants. If that view is absent, a
 * NullPointerException naming the missing ID is thrown instead of a binding being built.
 */
package com.almefen.translate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almefen.translate.R;

public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout emptyRoot;

    @NonNull
    public final AppCompatTextView emptyTvMsg;

    public LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyRoot,
            @NonNull AppCompatTextView emptyTvMsg) {
        this.rootView = rootView;
        this.emptyRoot = emptyRoot;
        this.emptyTvMsg = emptyTvMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
        // The root doubles as emptyRoot, so both fields refer to the same view; a root that is not
        // a LinearLayout fails here with a ClassCastException.
        LinearLayout emptyRoot = (LinearLayout) rootView;

        int id;
        // A failed lookup breaks out of this labeled block past the return, leaving id set to the
        // ID that was not found.
        missingId: {
            id = R.id.emptyTvMsg;
            AppCompatTextView emptyTvMsg = ViewBindings.findChildViewById(rootView, id);
            if (emptyTvMsg == null) {
                break missingId;
            }

            return new LayoutEmptyBinding((LinearLayout) rootView, emptyRoot, emptyTvMsg);
        }
        // getResourceName turns the numeric ID into its "package:type/name" form, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
