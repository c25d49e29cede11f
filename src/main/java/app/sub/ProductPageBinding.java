/*
 * Inflates the multi-product fragment layout and binds all 30 of its required child views, from
 * the banner pager and dots to the pay radio buttons, product list, protocol check box, error box
 * and bottom button. bind looks each ID up below the root in a fixed order and throws a
 * NullPointerException naming the first one it cannot find; inflate only inflates and defers to
 * bind. Fields are final and set once by the constructor, so a binding stays tied to the view tree
 * it was built from.
 */
package app.sub;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.base.subscribe.widget.SubLottieView;
import com.base.subscribe.widget.banner.indictor.BannerIndicator;

import com.base.subscribe.R;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ProductPageBinding implements ViewBinding {
    /**
     * Root returned by getRoot; contentBox, animArea and productArea are nested constraint
     * layouts.
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentBox;

    public final AppCompatImageView tvProBadge;

    public final AppCompatTextView tvSubFeatureTitle;

    public final AppCompatCheckBox cbProtocol;

    public final ConstraintLayout animArea;

    /**
     * Held with its concrete BannerIndicator type so its own methods are reachable without a cast.
     */
    public final BannerIndicator dotsIndicator;

    public final AppCompatImageView back;

    /**
     * Held only as View: without a cast, just generic View members such as visibility and layout
     * params are available.
     */
    public final View viewStatus;

    public final ConstraintLayout productArea;

    public final View referHeightView;

    /**
     * Shown instead of contentBox when the products cannot be loaded: ivNetworkError and tvNetworkTry.
     */
    public final LinearLayout networkErrorBox;

    public final RadioButton rbWxPay;

    public final View rbGap;

    public final RadioButton rbAliPay;

    /**
     * Bound here without an adapter or layout manager; callers must set those after binding, as
     * with viewPager2.
     */
    public final RecyclerView recyclerView;

    public final View mask;

    /**
     * The page's background (theme attribute pageBackground), separate from referContentBox.
     */
    public final View pageBackground;

    /**
     * bind checks only that this ID exists below the root, not that rbWxPay, rbGap or rbAliPay sit
     * inside this group.
     */
    public final RadioGroup rgPayWay;

    public final View topPlaceholder;

    /**
     * Stored with the concrete SubLottieView type, not a text view type, so callers use
     * SubLottieView's own methods on it.
     */
    public final SubLottieView tvBottomBtn;

    public final AppCompatTextView tvRenewalHint;

    public final AppCompatImageView ivNetworkError;

    /**
     * Badge over the pay button (the product's btnTag).
     */
    public final AppCompatTextView btTopScript;

    public final AppCompatTextView tvNetworkTry;

    public final AppCompatTextView tvSubFeatureDescribe;

    public final AppCompatTextView tvVipInstructions;

    public final AppCompatTextView tvProtocol;

    /**
     * Banner pager, paired with dotsIndicator; recyclerView is the product list.
     */
    public final ViewPager2 viewPager2;

    /**
     * Plain View like viewStatus, referHeightView, rbGap, mask, pageBackground and topPlaceholder:
     * seven fields share this type, which matters for the constructor's argument order.
     */
    public final View referContentBox;

    public final AppCompatTextView vipMultipleTvCloseTimer;

    /**
     * Parameters match field order, root first, 31 in all. Nothing is null-checked here, unlike
     * bind; and because seven parameters are plain View, swapping two of them still compiles, so
     * direct callers must keep the order exactly.
     */
    public ProductPageBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentBox,
            AppCompatImageView tvProBadge,
            AppCompatTextView tvSubFeatureTitle,
            AppCompatCheckBox cbProtocol,
            ConstraintLayout animArea,
            BannerIndicator dotsIndicator,
            AppCompatImageView back,
            View viewStatus,
            ConstraintLayout productArea,
            View referHeightView,
            LinearLayout networkErrorBox,
            RadioButton rbWxPay,
            View rbGap,
            RadioButton rbAliPay,
            RecyclerView recyclerView,
            View mask,
            View pageBackground,
            RadioGroup rgPayWay,
            View topPlaceholder,
            SubLottieView tvBottomBtn,
            AppCompatTextView tvRenewalHint,
            AppCompatImageView ivNetworkError,
            AppCompatTextView btTopScript,
            AppCompatTextView tvNetworkTry,
            AppCompatTextView tvSubFeatureDescribe,
            AppCompatTextView tvVipInstructions,
            AppCompatTextView tvProtocol,
            ViewPager2 viewPager2,
            View referContentBox,
            AppCompatTextView vipMultipleTvCloseTimer) {
        this.rootLayout = rootView;
        this.contentBox = contentBox;
        this.tvProBadge = tvProBadge;
        this.tvSubFeatureTitle = tvSubFeatureTitle;
        this.cbProtocol = cbProtocol;
        this.animArea = animArea;
        this.dotsIndicator = dotsIndicator;
        this.back = back;
        this.viewStatus = viewStatus;
        this.productArea = productArea;
        this.referHeightView = referHeightView;
        this.networkErrorBox = networkErrorBox;
        this.rbWxPay = rbWxPay;
        this.rbGap = rbGap;
        this.rbAliPay = rbAliPay;
        this.recyclerView = recyclerView;
        this.mask = mask;
        this.pageBackground = pageBackground;
        this.rgPayWay = rgPayWay;
        this.topPlaceholder = topPlaceholder;
        this.tvBottomBtn = tvBottomBtn;
        this.tvRenewalHint = tvRenewalHint;
        this.ivNetworkError = ivNetworkError;
        this.btTopScript = btTopScript;
        this.tvNetworkTry = tvNetworkTry;
        this.tvSubFeatureDescribe = tvSubFeatureDescribe;
        this.tvVipInstructions = tvVipInstructions;
        this.tvProtocol = tvProtocol;
        this.viewPager2 = viewPager2;
        this.referContentBox = referContentBox;
        this.vipMultipleTvCloseTimer = vipMultipleTvCloseTimer;
    }

    /**
     * Returns the outer root, not contentBox or any nested layout.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Uses no parent, so the root's layout_ attributes are not turned into layout params and
     * nothing is attached.
     */
    public static ProductPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since it is dereferenced to add the
     * view.
     */
    public static ProductPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached: attaching inside inflate would make it return the parent
        // rather than the new root, and bind needs the root itself. A given parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_mult_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup goes through ViewBindings.findChildViewById, which searches the descendants of
     * rootView, not rootView itself, returns the first match in child order, and gives null when
     * rootView is not a ViewGroup.
     */
    public static ProductPageBinding bind(View rootView) {
        // Set before each lookup and left at the failing one, so the error message names the right
        // view.
        int id;
        // The block ends only by returning the binding or by break, which jumps to the error after
        // it.
        missingId: {
            id = R.id.contentBox;
            // Lookup order decides which ID is reported when several are absent: contentBox is
            // checked first, so it would be named before any later view.
            ConstraintLayout contentBox = ViewBindings.findChildViewById(rootView, id);
            if (contentBox == null) {
                break missingId;
            }
            id = R.id.tvProBadge;
            AppCompatImageView tvProBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvProBadge == null) {
                break missingId;
            }
            id = R.id.tvSubFeatureTitle;
            AppCompatTextView tvSubFeatureTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubFeatureTitle == null) {
                break missingId;
            }
            id = R.id.cbProtocol;
            AppCompatCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocol == null) {
                break missingId;
            }
            id = R.id.animArea;
            ConstraintLayout animArea = ViewBindings.findChildViewById(rootView, id);
            if (animArea == null) {
                break missingId;
            }
            id = R.id.dotsIndicator;
            // The result is cast on assignment, so a view with this ID but another class throws
            // ClassCastException instead of the missing-view error; the same holds for every typed
            // lookup here.
            BannerIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.viewStatus;
            // Plain View lookups such as this one accept any view class under the ID.
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }
            id = R.id.productArea;
            ConstraintLayout productArea = ViewBindings.findChildViewById(rootView, id);
            if (productArea == null) {
                break missingId;
            }
            id = R.id.referHeightView;
            View referHeightView = ViewBindings.findChildViewById(rootView, id);
            if (referHeightView == null) {
                break missingId;
            }
            id = R.id.networkErrorBox;
            // Visibility does not affect the lookup, so this view must exist in the layout even
            // while hidden.
            LinearLayout networkErrorBox = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorBox == null) {
                break missingId;
            }
            id = R.id.rbWxPay;
            RadioButton rbWxPay = ViewBindings.findChildViewById(rootView, id);
            if (rbWxPay == null) {
                break missingId;
            }
            id = R.id.rbGap;
            View rbGap = ViewBindings.findChildViewById(rootView, id);
            if (rbGap == null) {
                break missingId;
            }
            id = R.id.rbAliPay;
            RadioButton rbAliPay = ViewBindings.findChildViewById(rootView, id);
            if (rbAliPay == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }
            id = R.id.pageBackground;
            View pageBackground = ViewBindings.findChildViewById(rootView, id);
            if (pageBackground == null) {
                break missingId;
            }
            id = R.id.rgPayWay;
            RadioGroup rgPayWay = ViewBindings.findChildViewById(rootView, id);
            if (rgPayWay == null) {
                break missingId;
            }
            id = R.id.topPlaceholder;
            View topPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (topPlaceholder == null) {
                break missingId;
            }
            id = R.id.tvBottomBtn;
            SubLottieView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomBtn == null) {
                break missingId;
            }
            id = R.id.tvRenewalHint;
            AppCompatTextView tvRenewalHint = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewalHint == null) {
                break missingId;
            }
            id = R.id.ivNetworkError;
            AppCompatImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
            if (ivNetworkError == null) {
                break missingId;
            }
            id = R.id.btTopScript;
            AppCompatTextView btTopScript = ViewBindings.findChildViewById(rootView, id);
            if (btTopScript == null) {
                break missingId;
            }
            id = R.id.tvNetworkTry;
            AppCompatTextView tvNetworkTry = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkTry == null) {
                break missingId;
            }
            id = R.id.tvSubFeatureDescribe;
            AppCompatTextView tvSubFeatureDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvSubFeatureDescribe == null) {
                break missingId;
            }
            id = R.id.tvVipInstructions;
            AppCompatTextView tvVipInstructions = ViewBindings.findChildViewById(rootView, id);
            if (tvVipInstructions == null) {
                break missingId;
            }
            id = R.id.tvProtocol;
            AppCompatTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol == null) {
                break missingId;
            }
            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }
            id = R.id.referContentBox;
            View referContentBox = ViewBindings.findChildViewById(rootView, id);
            if (referContentBox == null) {
                break missingId;
            }
            id = R.id.vipMultipleTvCloseTimer;
            AppCompatTextView vipMultipleTvCloseTimer = ViewBindings.findChildViewById(rootView, id);
            if (vipMultipleTvCloseTimer == null) {
                break missingId;
            }
            // Arguments go in constructor order; the root cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            return new ProductPageBinding((ConstraintLayout) rootView, contentBox, tvProBadge, tvSubFeatureTitle, cbProtocol, animArea, dotsIndicator, back, viewStatus, productArea, referHeightView, networkErrorBox, rbWxPay, rbGap, rbAliPay, recyclerView, mask, pageBackground, rgPayWay, topPlaceholder, tvBottomBtn, tvRenewalHint, ivNetworkError, btTopScript, tvNetworkTry, tvSubFeatureDescribe, tvVipInstructions, tvProtocol, viewPager2, referContentBox, vipMultipleTvCloseTimer);
        }
        // Reached only after a break; getResourceName turns the int ID into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null: it either returns a full binding or throws here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
