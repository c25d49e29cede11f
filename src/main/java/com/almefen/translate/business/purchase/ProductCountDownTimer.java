/*
 * Counts down a fixed total on the UI thread in steps of mIntervalTime, reporting each step to an
 * OnTimerCallBack. start() records the boot-clock start time, then posts mRunnable with mToken.
 * Each run subtracts one step, works out how far the real clock has run ahead of the steps already
 * counted, catches up on missed steps, and posts itself again early by that amount. cancel() drops
 * everything posted under mToken; finishCountDown() reports the end and clears the start and
 * running flags.
 */
package com.almefen.translate.business.purchase;

import android.os.SystemClock;

import com.almefen.translate.utils.UiRunner;

/**
 * @Description: 购买页面倒计时器
 */
public class ProductCountDownTimer {

    public long mIntervalTime = 1000;
    public long mTimes;//用户预定的倒计时总时间
    /**
     * Copied from mTimes on each start(); remaining time is measured against it when working out
     * drift.
     */
    public long mAllTimes = 0;//返回的倒计时总时间
    public OnTimerCallBack mCallBack = null;
    public boolean mIsStart = false;
    public boolean mIsRunning = false;
    public long mStartTime = 0;//开始时间
    public long mRemainingTimes = 0;//剩余时间
    /**
     * Key for every post this timer makes, so cancel() can remove only its own pending runnables.
     */
    public String mToken = String.valueOf(System.currentTimeMillis());

    public ProductCountDownTimer(long time, long milliscountdown) {
        this.mTimes = time;
        this.mIntervalTime = milliscountdown;
    }

    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mIsRunning = true;
            mRemainingTimes -= mIntervalTime;
            if (mRemainingTimes > 0) {
                if (mCallBack != null) {
                    mCallBack.onTick(mRemainingTimes);
                }
                //计算累计误差(系统开机时间 - 开始时间 - 已倒计时了时间)
                long realTime = SystemClock.elapsedRealtime() - mStartTime - (mAllTimes - mRemainingTimes);
                if (realTime > mIntervalTime) {
                    // Catches up on ticks lost to a late run, one onTick per step. For example, a
                    // run at start+3400 gives realTime 2400, so two extra ticks bring remaining to
                    // 2000 and realTime to 400. A cancel() clears mIsRunning, which stops the
                    // loop.
                    while (realTime > mIntervalTime && mIsRunning) {
                        mRemainingTimes -= mIntervalTime;
                        if (mCallBack != null) {
                            mCallBack.onTick(mRemainingTimes);
                        }
                        realTime -= mIntervalTime;
                        if (mRemainingTimes <= 0) {
                            if (mCallBack != null) {
                                mCallBack.onTick(0);
                            }
                            finishCountDown();
                            return;
                        }
                    }
                }
                UiRunner.postDelayedWithToken(mToken, mIntervalTime - realTime, this);
            } else {
                if (mCallBack != null) {
                    mCallBack.onTick(0);
                }
                finishCountDown();
            }
        }
    };

    public void setCallBack(OnTimerCallBack callBack) {
        mCallBack = callBack;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 开始
     */
    public void start(OnTimerCallBack callBack) {
        // A second start() while a countdown is active is ignored. A null callback also starts
        // nothing.
        if (mIsStart) {
            return;
        }
        if (callBack == null) return;
        reset();
        mAllTimes = mTimes;
        mCallBack = callBack;
        mIsStart = true;
        mCallBack.onStart(mAllTimes);
        // A total of zero or less reports onStart and then onFinish right away, with no ticks.
        if (mAllTimes <= 0) {
            finishCountDown();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mRemainingTimes = mAllTimes;
        UiRunner.postDelayedWithToken(mToken, mIntervalTime, mRunnable);
    }

    /**
     * 停止
     */
    public void cancel() {
        // Clears the flags without calling onFinish.
        mIsStart = false;
        mIsRunning = false;
        UiRunner.cancelByToken(mToken);
    }


    public final void finishCountDown() {
        if (mCallBack != null) {
            mCallBack.onFinish();
        }
        mIsStart = false;
        mIsRunning = false;
    }

    public final void reset() {
        mRemainingTimes = 0;
        mStartTime = 0;
        mAllTimes = 0;
    }

    /**
     * 倒计时回调
     */
    public interface OnTimerCallBack {
        void onStart(long all);

        /**
         * 倒计时回调
         *
         * @param millisUntilFinished 剩余时间
         */
        void onTick(long millisUntilFinished);

        /**
         * 倒计时完成时回调
         */
        void onFinish();
    }

    public abstract static class DefaultTimerCallBack implements OnTimerCallBack {
        @Override
        public void onStart(long all) {
        }
    }
}
