/*
 * Binds the dialog's views and click handlers ButterKnife-style: the constructor looks up each
 * required view by id in the inflated layout, casts it and stores it in the dialog's public
 * fields. The pay and close views also get DebouncingOnClickListeners that call onPay and onClose
 * on the dialog. unbind reverses all of this by clearing the fields and detaching the listeners,
 * and it can run only once.
 */
package com.almefen.translate.view.dialogFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class PuchaseExitDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  public PuchaseExitDialog target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  public View payButtonView;
  public View closeButtonView;

  @UiThread
  public PuchaseExitDialog_ViewBinding(final PuchaseExitDialog target, View source) {
    this.target = target;

    // The description string goes into the exception that a required lookup throws when the id is
    // missing from the layout.
    payButtonView = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onPay'");
    target.mBtnPay = Utils.castView(payButtonView, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
    // The debouncing listener ignores a click that arrives too soon after a previous one, so a
    // quick double tap calls onPay once.
    payButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPay(view);
      }
    });
    target.mTvOriginalPriceLeft = Utils.findRequiredViewAsType(source, R.id.original_price_left, "field 'mTvOriginalPriceLeft'", TextView.class);
    target.mTvUnitLeft = Utils.findRequiredViewAsType(source, R.id.tv_unit_left, "field 'mTvUnitLeft'", TextView.class);
    target.mTvUnitRight = Utils.findRequiredViewAsType(source, R.id.tv_unit_right, "field 'mTvUnitRight'", TextView.class);
    target.mTvOriginalPriceRight = Utils.findRequiredViewAsType(source, R.id.original_price_right, "field 'mTvOriginalPriceRight'", TextView.class);
    target.mTvPurchaseType = Utils.findRequiredViewAsType(source, R.id.tv_purchase_type, "field 'mTvPurchaseType'", TextView.class);
    target.mTvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'mTvPurchasePrice'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvUnitDiscount = Utils.findRequiredViewAsType(source, R.id.tv_unit_discount, "field 'mTvUnitDiscount'", TextView.class);
    target.mBtnHint = Utils.findRequiredViewAsType(source, R.id.btn_pay_hint, "field 'mBtnHint'", TextView.class);
    // The close button only has a click handler; the dialog has no field for it.
    closeButtonView = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClose(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PuchaseExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call to unbind reaches the check above and
    // throws.
    this.target = null;

    target.mBtnPay = null;
    target.mTvOriginalPriceLeft = null;
    target.mTvUnitLeft = null;
    target.mTvUnitRight = null;
    target.mTvOriginalPriceRight = null;
    target.mTvPurchaseType = null;
    target.mTvPurchasePrice = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mTvUnitDiscount = null;
    target.mBtnHint = null;

    // The anonymous listeners capture target, so they are removed to stop the views from holding a
    // reference to the dialog.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
