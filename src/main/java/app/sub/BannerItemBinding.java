/*
 * Gives the banner adapter the page's root layout and its image view, both supplied by the caller;
 * getRoot returns the root so it can serve as the item view.
 */
package app.sub;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds layout_sub_banner_item, one banner page (BannerListAdapter builds it). */
public final class BannerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView image;

    public BannerItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView image) {
        this.rootLayout = rootLayout;
        this.image = image;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
