/*
 * Inflates the sub-feature fragment layout and binds nine required views under a LinearLayout
 * root, among them an inner ConstraintLayout, a ShapeableImageView, two icons, four text views and
 * a plain divider; bind throws, naming the first ID it cannot find.
 */
package app.sub;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.base.subscribe.R;

/** Binds a layout rooted at {@link LinearLayout}. */
public final class ShapedCardBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatImageView closeImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView priceText;

    public final ShapeableImageView avatarImage;

    /**
     * A ConstraintLayout inside the LinearLayout root's tree; bind finds it at any depth.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatTextView badgeText;

    /**
     * Plain View: any view class under this ID is accepted.
     */
    public final View divider;

    /**
     * Parameters match field order; nothing is checked here, and iconImage and closeImage share a
     * type, as do the four text views, so swapped arguments still compile.
     */
    public ShapedCardBinding(
            LinearLayout rootView,
            AppCompatImageView iconImage,
            AppCompatImageView closeImage,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            ShapeableImageView avatarImage,
            ConstraintLayout contentLayout,
            AppCompatTextView badgeText,
            View divider) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.badgeText = badgeText;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * No parent, so the root's layout_ attributes are not applied.
     */
    public static ShapedCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added afterwards because inflating with attach would
     * return the parent, not the root bind needs; parent must be non-null when attachToParent is
     * true.
     */
    public static ShapedCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sub_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses findChildViewById, which searches rootView's descendants only and returns null when
     * rootView is not a ViewGroup, which leads to the missing-view error for the first ID.
     */
    public static ShapedCardBinding bind(View rootView) {
        // Keeps the ID of the lookup in progress for the error message after a break.
        int id;
        missingId: {
            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.closeImage;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.priceText;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.avatarImage;
            // A view under this ID that is not a ShapeableImageView throws ClassCastException on
            // assignment rather than the missing-view error.
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.badgeText;
            AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // Casts the root to LinearLayout, so a layout rooted at another class fails here.
            return new ShapedCardBinding((LinearLayout) rootView, iconImage, closeImage, titleText, subtitleText, priceText, avatarImage, contentLayout, badgeText, divider);
        }
        // getResourceName gives the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
