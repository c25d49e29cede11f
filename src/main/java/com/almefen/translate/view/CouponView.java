/*
 * A coupon card with a tip, a price and an hour, minute and second countdown, whose five TextViews
 * ButterKnife binds. mCountDownListener turns each countdown value into a TimeBean through
 * FormatUtils and writes it to the three time fields. Bindings are made in the constructor,
 * dropped on detach and made again on attach, and detaching also tells the shared
 * CountDownTimerUtils instance to stop this listener.
 */
package com.almefen.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almefen.translate.CountDownTimerUtils;
import com.almefen.translate.FormatUtils;
import com.almefen.translate.R;

public class CouponView extends FrameLayout {
    public Unbinder mUnbinder;
    @BindView(R.id.coupon_tips)
    public TextView mCouponTips;
    @BindView(R.id.coupon_price)
    public TextView mCouponPrice;
    @BindView(R.id.tv_hour)
    public TextView mTvHour;
    @BindView(R.id.tv_minute)
    public TextView mTvMinute;
    @BindView(R.id.tv_second)
    public TextView mTvSecond;
    /**
     * Held in one field so the same listener object is handed to stopCountDown on detach.
     */
    public CountDownTimerUtils.CountDownListener mCountDownListener = l -> updateTime(FormatUtils.formatTimeStamp(l));

    public CouponView(@NonNull Context context) {
        this(context, null);
    }

    public CouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_coupon, this, true);
        mUnbinder = ButterKnife.bind(this, this);
    }

    /**
     * Works only while bound: after unbind the fields are null and setText would throw.
     */
    public final void updateTime(FormatUtils.TimeBean timeBean) {
        mTvHour.setText(FormatUtils.formatTime(timeBean.getHour()));
        mTvMinute.setText(FormatUtils.formatTime(timeBean.getMinute()));
        mTvSecond.setText(FormatUtils.formatTime(timeBean.getSecond()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach follows the constructor's bind, so a new bind happens only after a
        // detach has cleared mUnbinder.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unbinding twice throws, so the unbinder is cleared here and bound again on reattach.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        CountDownTimerUtils.getInstance().stopCountDown(mCountDownListener);
        super.onDetachedFromWindow();
    }
}
