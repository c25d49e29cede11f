/*
 * ButterKnife binding for CouponView: the constructor finds the five TextViews in source by id and
 * stores them in the target's fields, and unbind sets those fields back to null.
 */
package com.almefen.translate.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class CouponView_ViewBinding implements Unbinder {
  public CouponView target;

  @UiThread
  public CouponView_ViewBinding(CouponView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name goes into that error.
    target.mCouponTips = Utils.findRequiredViewAsType(source, R.id.coupon_tips, "field 'mCouponTips'", TextView.class);
    target.mCouponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'mCouponPrice'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails the null check above.
    this.target = null;

    target.mCouponTips = null;
    target.mCouponPrice = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
  }
}
