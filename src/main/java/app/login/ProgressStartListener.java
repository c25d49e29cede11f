/*
 * When the watched animator ends, clears any animation left on a ProgressController's progress bar
 * and leaves its progress and visibility unchanged.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 进度条动画结束时清除动画
 */
public final class ProgressStartListener extends AnimatorListenerAdapter {
    public final ProgressController holder;

    public ProgressStartListener(final ProgressController holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.holder.progressBar.clearAnimation();
    }
}
