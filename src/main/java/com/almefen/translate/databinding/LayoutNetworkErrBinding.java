/*
 * View binding for a network-error layout whose ConstraintLayout root holds an image, title, info
 * text and a retry text view. bind looks up those four children by ID and builds the binding,
 * throwing a NullPointerException that names the first ID it cannot find. The binding keeps the
 * root, the container (the same root view) and the retry text view as fields.
 */
package com.almefen.translate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almefen.translate.R;

public final class LayoutNetworkErrBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout netErrContainer;

    @NonNull
    public final AppCompatTextView tvNetErrRetry;

    /**
     * Takes all six views, but only the root, container and retry text view are stored as fields.
     */
    public LayoutNetworkErrBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivNetErr, @NonNull ConstraintLayout netErrContainer,
            @NonNull AppCompatTextView tvNetErrInfo, @NonNull AppCompatTextView tvNetErrRetry,
            @NonNull AppCompatTextView tvNetErrTitle) {
        this.rootView = rootView;
        this.netErrContainer = netErrContainer;
        this.tvNetErrRetry = tvNetErrRetry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * All four children must exist for bind to succeed, including the image, info and title views
     * that the binding does not expose.
     */
    @NonNull
    public static LayoutNetworkErrBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivNetErr;
            AppCompatImageView ivNetErr = ViewBindings.findChildViewById(rootView, id);
            if (ivNetErr == null) {
                break missingId;
            }

            // The container is the root itself, so netErrContainer and rootView refer to the same
            // view.
            ConstraintLayout netErrContainer = (ConstraintLayout) rootView;

            id = R.id.tvNetErrInfo;
            AppCompatTextView tvNetErrInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvNetErrInfo == null) {
                break missingId;
            }

            id = R.id.tvNetErrRetry;
            AppCompatTextView tvNetErrRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvNetErrRetry == null) {
                break missingId;
            }

            id = R.id.tvNetErrTitle;
            AppCompatTextView tvNetErrTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNetErrTitle == null) {
                break missingId;
            }

            return new LayoutNetworkErrBinding((ConstraintLayout) rootView, ivNetErr,
                    netErrContainer, tvNetErrInfo, tvNetErrRetry, tvNetErrTitle);
        }
        // id still holds the last ID searched for, so the message names exactly the view that was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
