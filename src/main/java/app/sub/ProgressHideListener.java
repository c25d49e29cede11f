/*
 * Cleans up after the finish fade ends: clears the view animation, zeroes progress, hides the bar
 * (8 is View.GONE) and clears completed.
 */
package app.sub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressHideListener extends AnimatorListenerAdapter {
    public final ProgressController controller;

    public ProgressHideListener(ProgressController progressController) {
        this.controller = progressController;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.controller.progressBar.clearAnimation();
        this.controller.progressBar.setProgress(0);
        this.controller.progressBar.setVisibility(8);
        // Resetting completed lets a later target of 100 fade the bar again.
        this.controller.completed = false;
    }
}
