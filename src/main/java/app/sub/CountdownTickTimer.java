/*
 * Android CountDownTimer that forwards its ticks and its end to whichever listener the owning
 * CountdownController holds at that moment.
 */
package app.sub;

import android.os.CountDownTimer;

public final class CountdownTickTimer extends CountDownTimer {
    public final CountdownController timer;

    public CountdownTickTimer(CountdownController countdownController, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timer = countdownController;
    }

    @Override
    public void onFinish() {
        // A closing onTick(0) is sent before onFinish so the listener sees zero; the field is read
        // again afterwards, so a listener swapped during that tick gets onFinish.
        CountdownListener listener = this.timer.listener;
        if (listener != null) {
            listener.onTick(0L);
        }

        listener = this.timer.listener;
        if (listener != null) {
            listener.onFinish();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountdownListener listener = this.timer.listener;
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }

    }
}
