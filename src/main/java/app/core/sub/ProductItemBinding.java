/*
 * Gives typed, final access to the views of item_sub_product: its root, a content area, a badge
 * row, text views for title, prices, suffixes, description and a countdown, a plain placeholder
 * view and a Lottie animation view. It has the same fields, constructor and lookup order as
 * ProductTwoItemBinding; only the inflated layout differs. Both inflate overloads end in bind,
 * which finds all thirteen child views by id and throws before constructing if any is missing, so
 * a built binding holds no null view.
 */
package app.core.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.base.subscribe.R;

/** Binds item_sub_product, one product of the paywall's list (the default layout). */
public final class ProductItemBinding implements ViewBinding {
    /**
     * The item's root; bind casts the given view to ConstraintLayout, so a root of another type
     * fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout productContentArea;

    @NonNull
    public final LinearLayout badgeArea;

    @NonNull
    public final AppCompatTextView productHint;

    /**
     * Typed only as View, so bind accepts a view of any class under this id.
     */
    @NonNull
    public final View voicePlaceholder;

    /**
     * Comes from the Lottie library; bind requires it in the layout just like the text views.
     */
    @NonNull
    public final LottieAnimationView voiceBadge;

    @NonNull
    public final AppCompatTextView productTitle;

    @NonNull
    public final AppCompatTextView productPriceUnit;

    @NonNull
    public final AppCompatTextView productPrice;

    @NonNull
    public final AppCompatTextView multipleTvSuffix;

    @NonNull
    public final AppCompatTextView productTvNoSuffix;

    @NonNull
    public final AppCompatTextView productOriginalPrice;

    @NonNull
    public final AppCompatTextView productDescribe;

    @NonNull
    public final AppCompatTextView countDownTime;

    /**
     * Stores the views as given, without lookup or null checks; bind is the path that guarantees
     * them.
     */
    public ProductItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout productContentArea, @NonNull LinearLayout badgeArea, @NonNull AppCompatTextView productHint, @NonNull View voicePlaceholder, @NonNull LottieAnimationView voiceBadge, @NonNull AppCompatTextView productTitle, @NonNull AppCompatTextView productPriceUnit, @NonNull AppCompatTextView productPrice, @NonNull AppCompatTextView multipleTvSuffix, @NonNull AppCompatTextView productTvNoSuffix, @NonNull AppCompatTextView productOriginalPrice, @NonNull AppCompatTextView productDescribe, @NonNull AppCompatTextView countDownTime) {
        this.rootLayout = rootLayout;
        this.productContentArea = productContentArea;
        this.badgeArea = badgeArea;
        this.productHint = productHint;
        this.voicePlaceholder = voicePlaceholder;
        this.voiceBadge = voiceBadge;
        this.productTitle = productTitle;
        this.productPriceUnit = productPriceUnit;
        this.productPrice = productPrice;
        this.multipleTvSuffix = multipleTvSuffix;
        this.productTvNoSuffix = productTvNoSuffix;
        this.productOriginalPrice = productOriginalPrice;
        this.productDescribe = productDescribe;
        this.countDownTime = countDownTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent: the root gets no parent layout params and stays detached.
     */
    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the root is then added to parent
     * directly.
     */
    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params; attachment happens by
        // hand below, so both modes share one inflation.
        View root = inflater.inflate(R.layout.item_sub_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches the inflated root, not parent, so other views already in parent cannot
        // satisfy a lookup.
        return bind(root);
    }

    /**
     * Assigns id before each lookup, so on a miss id names the first absent view in the order
     * below; nothing is constructed unless all thirteen are found.
     */
    @NonNull
    public static ProductItemBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block and skips the return, falling through to the throw.
        missingId: {
            id = R.id.productContentArea;
            ConstraintLayout productContentArea = ViewBindings.findChildViewById(rootView, id);
            if (productContentArea == null) {
                break missingId;
            }
            id = R.id.badgeArea;
            LinearLayout badgeArea = ViewBindings.findChildViewById(rootView, id);
            if (badgeArea == null) {
                break missingId;
            }
            id = R.id.productHint;
            AppCompatTextView productHint = ViewBindings.findChildViewById(rootView, id);
            if (productHint == null) {
                break missingId;
            }
            id = R.id.voicePlaceholder;
            View voicePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (voicePlaceholder == null) {
                break missingId;
            }
            id = R.id.voiceBadge;
            LottieAnimationView voiceBadge = ViewBindings.findChildViewById(rootView, id);
            if (voiceBadge == null) {
                break missingId;
            }
            id = R.id.productTitle;
            AppCompatTextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }
            id = R.id.productPriceUnit;
            AppCompatTextView productPriceUnit = ViewBindings.findChildViewById(rootView, id);
            if (productPriceUnit == null) {
                break missingId;
            }
            id = R.id.productPrice;
            AppCompatTextView productPrice = ViewBindings.findChildViewById(rootView, id);
            if (productPrice == null) {
                break missingId;
            }
            id = R.id.multipleTvSuffix;
            AppCompatTextView multipleTvSuffix = ViewBindings.findChildViewById(rootView, id);
            if (multipleTvSuffix == null) {
                break missingId;
            }
            id = R.id.productTvNoSuffix;
            AppCompatTextView productTvNoSuffix = ViewBindings.findChildViewById(rootView, id);
            if (productTvNoSuffix == null) {
                break missingId;
            }
            id = R.id.productOriginalPrice;
            AppCompatTextView productOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (productOriginalPrice == null) {
                break missingId;
            }
            id = R.id.productDescribe;
            AppCompatTextView productDescribe = ViewBindings.findChildViewById(rootView, id);
            if (productDescribe == null) {
                break missingId;
            }
            id = R.id.countDownTime;
            AppCompatTextView countDownTime = ViewBindings.findChildViewById(rootView, id);
            if (countDownTime == null) {
                break missingId;
            }
            // Reached only when every lookup returned a view.
            return new ProductItemBinding((ConstraintLayout) rootView, productContentArea, badgeArea, productHint, voicePlaceholder, voiceBadge, productTitle, productPriceUnit, productPrice, multipleTvSuffix, productTvNoSuffix, productOriginalPrice, productDescribe, countDownTime);
        }
        // If voiceBadge were absent, lookups stop right after voicePlaceholder, later views go
        // unchecked, id holds R.id.voiceBadge, and the message ends with a name of the form
        // package:id/voiceBadge.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
