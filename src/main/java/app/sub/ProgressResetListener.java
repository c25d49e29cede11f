/*
 * Clears the bar's view animation when a progress step animator ends, leaving progress where the
 * animator stopped; the bar stays visible and completed is untouched.
 */
package app.sub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressResetListener extends AnimatorListenerAdapter {
    public final ProgressController controller;

    public ProgressResetListener(ProgressController progressController) {
        this.controller = progressController;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.controller.progressBar.clearAnimation();
    }
}
