/*
 * Shows a centered dialog with a struck-through original price and a discounted price taken from
 * the product's retain-popup config, a breathing pay button and an hour/minute/second countdown.
 * bindView fills the views, starts the animation, registers a listener on the shared
 * CountDownTimerUtils singleton and reports a pay-show event. onDestroyView undoes this in
 * reverse: it stops the animation, removes the listener and then unbinds the views. mProduct and
 * mSource are read in bindView, so they must be assigned before the view is created. Pay and close
 * clicks are passed on to mDialogListener.
 */
package com.almefen.translate.view.dialogFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.develop.kit.utils.app.RDResourceUtils;
import com.almefen.translate.CountDownTimerUtils;
import com.almefen.translate.FormatUtils;
import com.almefen.translate.MainApplication;
import com.almefen.translate.R;
import com.almefen.translate.business.purchase.bean.ProductBean;
import com.almefen.translate.business.translate.utils.SPUtils;
import com.almefen.translate.business.translate.utils.UIUtils;
import com.almefen.translate.reporter.ProductReporter;
import com.almefen.translate.reporter.XHReporter;

public class PuchaseExitDialog extends BaseDialogFragment {

    /**
     * Optional callback for the two buttons; when it is null, clicks on pay or close do nothing.
     */
    public DialogListener mDialogListener;

    /**
     * Bundle keys shared by onSaveInstanceState, which writes the five scalar fields, and
     * onCreate, which reads them back after recreation.
     */
    public static String PURCHASE_TYPE = "PURCHASE_TYPE";
    public static String PURCHASE_PRICE = "PURCHASE_PRICE";
    public static String PURCHASE_COUPON_PRICE = "PURCHASE_COUPON_PRICE";
    public static String PURCHASE_ORIGIN_PRICE = "PURCHASE_ORIGIN_PRICE";
    public static String PURCHASE_BUTTON_TEXT = "PURCHASE_BUTTON_TEXT";
    public String mPurchaseType;
    public int mPurchasePrice;
    public int mCouponPrice;
    public String mOriginPrice;
    public String mButtonText;

    /**
     * If this is null, or has no extra config or retain popup, bindView leaves the price, unit and
     * button texts as the layout defines them.
     */
    public ProductBean mProduct;

    @BindView(R.id.btn_pay)
    public TextView mBtnPay;
    @BindView(R.id.original_price_left)
    public TextView mTvOriginalPriceLeft;
    @BindView(R.id.tv_unit_left)
    public TextView mTvUnitLeft;
    @BindView(R.id.tv_unit_right)
    public TextView mTvUnitRight;
    @BindView(R.id.original_price_right)
    public TextView mTvOriginalPriceRight;
    @BindView(R.id.tv_purchase_type)
    public TextView mTvPurchaseType;
    @BindView(R.id.tv_purchase_price)
    public TextView mTvPurchasePrice;
    @BindView(R.id.tv_hour)
    public TextView mTvHour;
    @BindView(R.id.tv_minute)
    public TextView mTvMinute;
    @BindView(R.id.tv_second)
    public TextView mTvSecond;
    @BindView(R.id.tv_unit_discount)
    public TextView mTvUnitDiscount;
    @BindView(R.id.btn_pay_hint)
    public TextView mBtnHint;

    public Unbinder mUnbinder;
    /**
     * Passed as the source argument of the pay-show report; an empty string if never set.
     */
    public String mSource = "";

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_purchase_exit;
    }

    @Override
    public void bindView(View view) {
        // Must run first, because every following line uses the bound fields; the returned
        // Unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        if (mProduct != null && mProduct.getExtraConfig() != null
                && mProduct.getExtraConfig().getRetainPopup() != null) {
            ProductBean.ExtraConfig.RetainPopup retainPopup = mProduct.getExtraConfig().getRetainPopup();
            // 原价
            mTvOriginalPriceLeft.setText(FormatUtils.formatMoney(retainPopup.getOriginalPrise()));
            // getUnit prefixes a slash, so a unit of "MONTH" is shown as "/" followed by the month
            // string.
            mTvUnitLeft.setText(getUnit(retainPopup.getOriginalUnit()));
            mTvOriginalPriceRight.setText(FormatUtils.formatMoney(retainPopup.getOriginalPrise()));
            mTvUnitRight.setText(getUnit(retainPopup.getOriginalUnit()));
            // 折扣价
            mTvPurchaseType.setText(RDResourceUtils.getString(R.string.string_discount_price));
            mTvPurchasePrice.setText(FormatUtils.formatMoney(retainPopup.getDiscountedPrise()));
            mTvUnitDiscount.setText(getUnit(retainPopup.getDiscountedUnit()));

            mBtnPay.setText(retainPopup.getButton());
            // TextUtils.isEmpty is true for both null and "", so either value hides the hint line.
            if (TextUtils.isEmpty(retainPopup.getButtonScript())) {
                mBtnHint.setVisibility(View.GONE);
            } else {
                mBtnHint.setVisibility(View.VISIBLE);
                mBtnHint.setText(retainPopup.getButtonScript());
            }
        }

        mBtnPay.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_breath));
        // Fills the timer views from a zero TimeBean so they hold a value before the first tick
        // arrives.
        updateTime(new FormatUtils.TimeBean(0,0,0));
        // The listener is registered on a singleton, so it has to be removed in onDestroyView or
        // the singleton keeps calling into this dialog.
        CountDownTimerUtils.getInstance().startCountDown(mCountDownListener);

        // 支付弹窗展示的业务埋点
        XHReporter.reportPayShow();
        ProductReporter.reportPayShow("vip_exit_dialog", mSource);
    }

    @Override
    public void onDestroyView() {
        // Order matters: the animation and the countdown use mBtnPay and the timer views, which
        // unbind sets to null.
        mBtnPay.clearAnimation();
        CountDownTimerUtils.getInstance().stopCountDown(mCountDownListener);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public int getWidth() {
        // Fixed width of 282 dp, converted to pixels with the application context.
        return UIUtils.dip2px(MainApplication.getContext(), 282);
    }

    public interface DialogListener {
        void onPayClick();

        void onCloseClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the placement is already chosen when the base class's
        // onCreate runs.
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        // On a first creation the bundle is null and the fields keep their defaults.
        if (savedInstanceState != null) {
            mPurchaseType = savedInstanceState.getString(PURCHASE_TYPE);
            mPurchasePrice = savedInstanceState.getInt(PURCHASE_PRICE);
            mOriginPrice = savedInstanceState.getString(PURCHASE_ORIGIN_PRICE);
            mButtonText = savedInstanceState.getString(PURCHASE_BUTTON_TEXT);
            mCouponPrice = savedInstanceState.getInt(PURCHASE_COUPON_PRICE);
        }
        // Runs on every onCreate, including a recreation after a configuration change.
        SPUtils.setShowCouponDialog();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(PURCHASE_TYPE, mPurchaseType);
        outState.putInt(PURCHASE_PRICE, mPurchasePrice);
        outState.putString(PURCHASE_ORIGIN_PRICE, mOriginPrice);
        outState.putString(PURCHASE_BUTTON_TEXT, mButtonText);
        outState.putInt(PURCHASE_COUPON_PRICE, mCouponPrice);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.btn_pay})
    public void onPay(View view) {
        if (mDialogListener != null) {
            mDialogListener.onPayClick();
        }
    }

    @OnClick({R.id.btn_close})
    public void onClose(View view) {
        if (mDialogListener != null) {
            mDialogListener.onCloseClick();
        }
    }

    /**
     * Each tick's millisecond value is split into hours, minutes and seconds by
     * FormatUtils.formatTimeStamp and written to the three timer views.
     */
    public CountDownTimerUtils.CountDownListener mCountDownListener = millis -> updateTime(FormatUtils.formatTimeStamp(millis));

    public final void updateTime(FormatUtils.TimeBean timeBean) {
        mTvHour.setText(FormatUtils.formatTime(timeBean.getHour()));
        mTvMinute.setText(FormatUtils.formatTime(timeBean.getMinute()));
        mTvSecond.setText(FormatUtils.formatTime(timeBean.getSecond()));
    }

    public final String getUnit(String original) {
        // Stays empty for an unrecognized unit, so the method then returns just "/".
        String unit = "";
        // The comparison ignores case, so "day", "Day" and "DAY" all map to the day string.
        if (original.equalsIgnoreCase("DAY")) {
            unit = RDResourceUtils.getString(R.string.time_unit_day);
        } else if (original.equalsIgnoreCase("WEEK")) {
            unit = RDResourceUtils.getString(R.string.time_unit_week);
        } else if (original.equalsIgnoreCase("MONTH")) {
            unit = RDResourceUtils.getString(R.string.time_unit_month);
        } else if (original.equalsIgnoreCase("YEAR")) {
            unit = RDResourceUtils.getString(R.string.time_unit_year);
        }

        return "/" + unit;
    }
}
