/*
 * Drives a ProgressBar: updateProgress animates toward each new value. The first value of 100 or
 * more triggers a fade-out that carries the bar to 100 while alpha drops to 0. The finished flag
 * keeps that fade from starting twice, and show makes the bar visible and opaque again.
 */
package app.login;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressController {
    public boolean finished = false;
    public final ProgressBar progressBar;
    public ArrayList startListeners;
    public ArrayList endListeners;

    public ProgressController(ProgressBar progressBar) {
        this.startListeners = new ArrayList();
        this.endListeners = new ArrayList();
        this.progressBar = progressBar;
    }

    public void show() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setAlpha(1.0f);
    }

    public void animateFadeOut(int i) {
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.progressBar, "alpha", 1.0f, 0.0f);
        objectAnimatorOfFloat.setDuration(1500L);
        objectAnimatorOfFloat.setInterpolator(new DecelerateInterpolator());
        objectAnimatorOfFloat.addUpdateListener(valueAnimator -> {
            float animatedFraction = valueAnimator.getAnimatedFraction();
            // Progress moves from the start value toward 100 with the animation's fraction;
            // starting from 60, a fraction of 0.5 sets 60 + 40 × 0.5 = 80.
            this.progressBar.setProgress((int) (i + ((100 - i) * animatedFraction)));
        });
        objectAnimatorOfFloat.addListener(new ProgressFadeListener(this));
        objectAnimatorOfFloat.start();
    }

    public void updateProgress(int i) {
        int currentProgress = this.progressBar.getProgress();
        // Once finished is set, values of 100 or more take the else branch and animate normally
        // over 300 ms.
        if (i >= 100 && !this.finished) {
            this.finished = true;
            this.progressBar.setProgress(i);
            animateFadeOut(this.progressBar.getProgress());
        } else {
            ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(this.progressBar, "progress", currentProgress, i);
            objectAnimatorOfInt.setDuration(300L);
            objectAnimatorOfInt.setInterpolator(new DecelerateInterpolator());
            objectAnimatorOfInt.addListener(new ProgressStartListener(this));
            objectAnimatorOfInt.start();
        }
    }
}
