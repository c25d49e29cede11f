/*
 * Back-press handler enabled from creation: while the fragment says it cannot close, the press is
 * consumed and nothing happens; otherwise it shows the exit dialog when the fragment asks for it,
 * or finishes the activity.
 */
package app.sub;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.base.subscribe.module.product.MultProductFragment;

public final class ProductBackCallback extends OnBackPressedCallback {
    public final MultProductFragment fragment;

    public ProductBackCallback(MultProductFragment multProductFragment) {
        super(true);
        this.fragment = multProductFragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (this.fragment.getMIsCanClose()) {
            if (this.fragment.isShowExitDetainmentDialog()) {
                this.fragment.tryShowExitDialog();
                return;
            }
            // getActivity is null once the fragment is detached, so finish is skipped then.
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
