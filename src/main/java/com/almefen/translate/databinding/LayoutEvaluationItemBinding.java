/*
 * View binding for an evaluation card: a CardView root holding an avatar image and three text
 * views for the evaluation, name and user tag. inflate builds the view from the layout resource
 * and hands it to bind. bind looks up each required child by ID in a fixed order and wraps them in
 * a binding, or throws a NullPointerException naming the first ID it cannot find. Callers reach
 * the card through getRoot and the children through the public fields.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.almefen.translate.R;

public final class LayoutEvaluationItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final AppCompatTextView evaluation;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView userTag;

    public LayoutEvaluationItemBinding(@NonNull CardView rootView,
            @NonNull ShapeableImageView avatar, @NonNull AppCompatTextView evaluation,
            @NonNull AppCompatTextView name, @NonNull AppCompatTextView userTag) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.evaluation = evaluation;
        this.name = name;
        this.userTag = userTag;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEvaluationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, so bind always sees the inflated root itself; with
        // attachToParent true the view is added afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_evaluation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run avatar, evaluation, name, user_tag; the first one missing stops the search, so a
     * layout lacking both name and user_tag reports only name.
     */
    @NonNull
    public static LayoutEvaluationItemBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id holding the ID just searched for, which the code after this block
        // uses to build the error message.
        missingId: {
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.evaluation;
            AppCompatTextView evaluation = ViewBindings.findChildViewById(rootView, id);
            if (evaluation == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.user_tag;
            AppCompatTextView userTag = ViewBindings.findChildViewById(rootView, id);
            if (userTag == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root that is not a
            // CardView fails with a ClassCastException rather than the missing-view error.
            return new LayoutEvaluationItemBinding((CardView) rootView, avatar, evaluation, name,
                    userTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
