package app.sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.base.subscribe.widget.SubLottieView;
import com.base.subscribe.widget.banner.indictor.BannerIndicator;

/** Binds a layout rooted at {@link ConstraintLayout}. */
public final class ProductPageBinding implements ViewBinding {
    /**
     * Root returned by getRoot; contentLayout, bottomLayout and priceLayout are nested constraint
     * layouts.
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public final AppCompatCheckBox agreeCheckBox;

    public final ConstraintLayout bottomLayout;

    public final BannerIndicator bannerIndicator;

    public final AppCompatImageView closeImage;

    public final View headerDivider;

    public final ConstraintLayout priceLayout;

    public final View footerDivider;

    /**
     * Holds the option views; monthlyRadio and yearlyRadio sit in planRadioGroup.
     */
    public final LinearLayout optionsLayout;

    public final RadioButton monthlyRadio;

    public final View middleDivider;

    public final RadioButton yearlyRadio;

    public final RecyclerView productList;

    public final View shadowView;

    /**
     * View kept for covering the page during loading, separate from overlayView.
     */
    public final View loadingMask;

    public final RadioGroup planRadioGroup;

    public final View buttonBackground;

    /**
     * Lottie animation view, separate from the static badge image.
     */
    public final SubLottieView lottieView;

    public final AppCompatTextView priceText;

    public final AppCompatImageView badgeImage;

    /**
     * Original price text, shown beside priceText and discountText.
     */
    public final AppCompatTextView originalPriceText;

    public final AppCompatTextView discountText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView noteText;

    public final AppCompatTextView descriptionText;

    /**
     * Pager for products, paired with bannerIndicator; productList is a separate list view.
     */
    public final ViewPager2 productPager;

    public final View overlayView;

    public final AppCompatTextView actionText;

    /**
     * Takes every bound view of the product page in one fixed order; a swapped argument of the
     * same type compiles but binds the wrong view.
     */
    public ProductPageBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            AppCompatImageView iconImage,
            AppCompatTextView titleText,
            AppCompatCheckBox agreeCheckBox,
            ConstraintLayout bottomLayout,
            BannerIndicator bannerIndicator,
            AppCompatImageView closeImage,
            View headerDivider,
            ConstraintLayout priceLayout,
            View footerDivider,
            LinearLayout optionsLayout,
            RadioButton monthlyRadio,
            View middleDivider,
            RadioButton yearlyRadio,
            RecyclerView productList,
            View shadowView,
            View loadingMask,
            RadioGroup planRadioGroup,
            View buttonBackground,
            SubLottieView lottieView,
            AppCompatTextView priceText,
            AppCompatImageView badgeImage,
            AppCompatTextView originalPriceText,
            AppCompatTextView discountText,
            AppCompatTextView subtitleText,
            AppCompatTextView noteText,
            AppCompatTextView descriptionText,
            ViewPager2 productPager,
            View overlayView,
            AppCompatTextView actionText) {
        // Fields are assigned one for one from the parameters and never reassigned.
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.agreeCheckBox = agreeCheckBox;
        this.bottomLayout = bottomLayout;
        this.bannerIndicator = bannerIndicator;
        this.closeImage = closeImage;
        this.headerDivider = headerDivider;
        this.priceLayout = priceLayout;
        this.footerDivider = footerDivider;
        this.optionsLayout = optionsLayout;
        this.monthlyRadio = monthlyRadio;
        this.middleDivider = middleDivider;
        this.yearlyRadio = yearlyRadio;
        this.productList = productList;
        this.shadowView = shadowView;
        this.loadingMask = loadingMask;
        this.planRadioGroup = planRadioGroup;
        this.buttonBackground = buttonBackground;
        this.lottieView = lottieView;
        this.priceText = priceText;
        this.badgeImage = badgeImage;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
        this.descriptionText = descriptionText;
        this.productPager = productPager;
        this.overlayView = overlayView;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
