/*
 * Holds an already-built FrameLayout item with an image, an icon, a SubLottieView and four text
 * views; it has no inflate or bind, so callers build and pass every view.
 */
package app.sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.base.subscribe.widget.SubLottieView;

/** Binds a layout rooted at {@link FrameLayout}. */
public final class LottieProductBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final ImageView imageView;

    public final AppCompatTextView titleText;

    /**
     * Stored with its concrete SubLottieView type so callers can use that class's methods without
     * a cast.
     */
    public final SubLottieView lottieView;

    public final AppCompatTextView priceText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView badgeText;

    /**
     * Parameters follow field order; nothing is null-checked, so a wrong or null view only shows
     * up on use.
     */
    public LottieProductBinding(
            FrameLayout rootView,
            ImageView imageView,
            AppCompatTextView titleText,
            SubLottieView lottieView,
            AppCompatTextView priceText,
            AppCompatTextView subtitleText,
            AppCompatImageView iconImage,
            AppCompatTextView badgeText) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.lottieView = lottieView;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.badgeText = badgeText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
