/*
 * Resets a ProgressController's progress bar when the watched animator ends: it clears the
 * animation, sets progress to zero, hides the bar and sets finished to false.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 加载动画完成监听
 */
public final class ProgressFadeListener extends AnimatorListenerAdapter {
    public final ProgressController holder;

    public ProgressFadeListener(final ProgressController holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.holder.progressBar.clearAnimation();
        // Zeroing progress before hiding the bar means it starts empty when shown again.
        this.holder.progressBar.setProgress(0);
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.finished = false;
    }
}
