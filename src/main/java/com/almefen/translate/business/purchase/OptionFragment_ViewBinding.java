/*
 * Connects OptionFragment's view fields and click handlers to its layout, and releases them again.
 * The constructor looks up each required view by id, casts it to the field's type, stores it on
 * the target, and attaches debouncing click listeners that call purchaseClick and onBack. unbind
 * clears the target's fields and both listeners, and can run only once.
 */
package com.almefen.translate.business.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;
import com.almefen.translate.view.CouponView;
import com.almefen.translate.view.PurchaseCardLists;

public class OptionFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being filled; unbind sets it to null to mark the bindings as cleared.
     */
    public OptionFragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    public View btnPurchaseView;
    public View btnBackView;

    public OptionFragment_ViewBinding(OptionFragment target, View source) {
        this.target = target;

        // Required lookups fail with a message naming the field instead of leaving the field null.
        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.view_coupon, "field 'mCoupon'", CouponView.class);
        target.mProductList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'mProductList'", RecyclerView.class);
        target.mViewPurchaseCard = Utils.findRequiredViewAsType(source, R.id.card_lists, "field 'mViewPurchaseCard'", PurchaseCardLists.class);
        target.mTvAutoPayInfo = Utils.findRequiredViewAsType(source, R.id.tvAutoPayInfo, "field 'mTvAutoPayInfo'", AppCompatTextView.class);
        // One lookup serves both the mBtnPurchase field and its click handler, so the same view is
        // cast and also listened to.
        View view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'mBtnPurchase' and method 'purchaseClick'");
        target.mBtnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'mBtnPurchase'", TextView.class);
        btnPurchaseView = view;
        // The debouncing listener ignores rapid repeated taps, so a quick double tap starts a
        // single purchase.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.purchaseClick(v);
            }
        });
        target.mRecyclerAdvancedFeature = Utils.findRequiredViewAsType(source, R.id.advanced_feature_lists, "field 'mRecyclerAdvancedFeature'", RecyclerView.class);
        target.mRecyclerUserEvaluation = Utils.findRequiredViewAsType(source, R.id.user_evaluation_lists, "field 'mRecyclerUserEvaluation'", RecyclerView.class);
        target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
        // The back button only gets a listener; no field on the target holds it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    /**
     * A second call throws, because target is set to null on the first call.
     */
    @Override
    public void unbind() {
        OptionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCoupon = null;
        target.mProductList = null;
        target.mViewPurchaseCard = null;
        target.mTvAutoPayInfo = null;
        target.mBtnPurchase = null;
        target.mRecyclerAdvancedFeature = null;
        target.mRecyclerUserEvaluation = null;
        target.mTvPolicy = null;

        // Removing the listeners keeps taps on a view that is still shown from reaching the
        // released fragment.
        btnPurchaseView.setOnClickListener(null);
        btnPurchaseView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
