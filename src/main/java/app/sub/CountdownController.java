/*
 * Runs a restartable countdown: start cancels any running timer, then drives a CountdownTickTimer
 * that reports back through the listener field.
 */
package app.sub;

import android.os.CountDownTimer;

public final class CountdownController {
    public final long countDownInterval;
    public final long millisInFuture;
    public CountdownListener listener;
    public long remainingMillis;
    public CountdownTickTimer timer;

    public CountdownController(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Example: millisInFuture 10000 and interval 1000 call onStart(10000) and build a 10500 ms
     * timer; a duration of zero or less calls only onFinish and creates no timer.
     */
    public final void start(CountdownCallbackBase listener) {
        CountDownTimer previousTimer = this.timer;
        if (previousTimer != null) {
            previousTimer.cancel();
        }

        this.remainingMillis = this.millisInFuture;
        this.listener = listener;
        if (this.remainingMillis <= 0L) {
            listener.onFinish();
        } else {
            listener.onStart(this.remainingMillis);
            // Half an interval of slack so the last tick is not skipped
            this.timer = new CountdownTickTimer(this, this.remainingMillis + this.countDownInterval / (long)2, this.countDownInterval);
            this.timer.start();
        }
    }

    /**
     * Clearing timer lets a later stop or start skip the cancel; the listener field is kept.
     */
    public final void stop() {
        CountDownTimer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        this.timer = null;
    }
}
