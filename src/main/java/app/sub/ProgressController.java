/*
 * Animates a ProgressBar: animateProgress eases toward a target in 300 ms, and once a target
 * reaches 100 it jumps there and finishProgress fades the bar out, after which
 * ProgressHideListener hides and resets it. completed stops a second finish from starting while
 * one is running.
 */
package app.sub;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressController {
    public final ProgressBar progressBar;
    public boolean completed = false;
    public ArrayList animators = new ArrayList();
    public ArrayList pendingAnimators = new ArrayList();

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void show() {
        // 0 is View.VISIBLE; alpha is restored because the finish fade leaves it at 0.
        this.progressBar.setVisibility(0);
        this.progressBar.setAlpha(1.0f);
    }

    public void finishProgress(int startProgress) {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        fadeAnimator.setDuration(1500L);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // With startProgress 40, halfway through the fade progress is 40 + 60 × 0.5 = 70.
            int newProgress = (int) (startProgress + (100 - startProgress) * fraction);
            progressBar.setProgress(newProgress);
        });
        fadeAnimator.addListener(new ProgressHideListener(this));
        fadeAnimator.start();
    }

    public void animateProgress(int targetProgress) {
        int currentProgress = progressBar.getProgress();
        // While completed is true, a further target of 100 or more takes the ordinary 300 ms path
        // below instead of starting a second fade.
        if (targetProgress >= 100 && !completed) {
            completed = true;
            progressBar.setProgress(targetProgress);
            finishProgress(progressBar.getProgress());
            return;
        }
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, targetProgress);
        progressAnimator.setDuration(300L);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new ProgressResetListener(this));
        progressAnimator.start();
    }
}
