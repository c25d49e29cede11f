package com.almefen.translate;

import android.os.CountDownTimer;

import com.almefen.translate.business.translate.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon countdown the purchase pages show (CouponView, the exit dialog): one timer shared by
 * every listener, ticking each second from the time left (SPUtils.getLeftCountDown, the configured
 * period when none is left). The time left is stored on every tick, so the countdown goes on from
 * where it was the next time it is shown; it stops when the last listener leaves.
 */
public class CountDownTimerUtils {

    /**
     * volatile, so the double-checked locking in getInstance never sees a half-built instance.
     */
    public static volatile CountDownTimerUtils instance;

    public final List<CountDownListener> mListeners = new ArrayList<>();
    public CountDownTimer mTimer;

    public static CountDownTimerUtils getInstance() {
        if (instance == null) {
            synchronized (CountDownTimerUtils.class) {
                if (instance == null) {
                    instance = new CountDownTimerUtils();
                }
            }
        }
        return instance;
    }

    /** Adds the listener (it hears the time left at once) and starts the timer if it is not running. */
    public void startCountDown(CountDownListener listener) {
        if (listener == null) {
            return;
        }
        // A listener added twice still gets each tick only once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        // Only the first listener starts a timer; later ones join it and get the stored time left
        // at once.
        if (mTimer == null) {
            long left = SPUtils.getLeftCountDown();
            listener.onTick(left);
            mTimer = new CountDownTimer(left, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stored on each tick, so a later start goes on from here; ticks come about
                    // one second apart.
                    SPUtils.setLeftCountDown(millisUntilFinished);
                    dispatch(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    SPUtils.setLeftCountDown(0L);
                    // Cleared before dispatch, so a listener that starts again from its tick gets
                    // a new timer.
                    mTimer = null;
                    dispatch(0L);
                }
            }.start();
        } else {
            listener.onTick(SPUtils.getLeftCountDown());
        }
    }

    /** Removes the listener; the timer stops with the last one. */
    public void stopCountDown(CountDownListener listener) {
        mListeners.remove(listener);
        // Cancelled only when the last listener leaves; the stored time keeps the point reached.
        if (mListeners.isEmpty() && mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public final void dispatch(long millisUntilFinished) {
        // Iterates a copy, so a listener may add or remove itself during dispatch without a
        // ConcurrentModificationException.
        for (CountDownListener listener : new ArrayList<>(mListeners)) {
            listener.onTick(millisUntilFinished);
        }
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);
    }
}
