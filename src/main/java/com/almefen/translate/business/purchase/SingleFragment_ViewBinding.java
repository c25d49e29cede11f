/*
 * Binds the views of a SingleFragment layout into the fragment's fields and connects three
 * clickable views to its click handlers. The constructor looks up every required view by id.
 * ButterKnife's Utils throws if an id is missing or a view has the wrong type. The three clickable
 * views are also kept in this binding so that unbind can detach their listeners. unbind nulls the
 * fragment's view fields and works only once.
 */
package com.almefen.translate.business.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class SingleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call therefore fails instead of clearing twice.
   */
  public SingleFragment target;

  /**
   * Holds the close button so unbind can remove its listener. The same view is also stored on the
   * fragment as mBtnClose.
   */
  public View view7f080070;

  public View view7f080077;

  public View view7f080076;

  public SingleFragment_ViewBinding(final SingleFragment target, View source) {
    this.target = target;

    target.mRecyclerFeatures = Utils.findRequiredViewAsType(source, R.id.recycler_features, "field 'mRecyclerFeatures'", RecyclerView.class);
    target.mViewBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mViewBottomContainer'");
    target.mRecyclerUserEvaluation = Utils.findRequiredViewAsType(source, R.id.user_evaluation_lists, "field 'mRecyclerUserEvaluation'", RecyclerView.class);
    target.mBtnPaySingle = Utils.findRequiredViewAsType(source, R.id.btn_pay_single, "field 'mBtnPaySingle'", TextView.class);
    target.mTvPaySingleTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_single_tips, "field 'mTvPaySingleTips'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mCountDownWrapper = Utils.findRequiredView(source, R.id.fy_count_down_wrapper, "field 'mCountDownWrapper'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onCloseClick'");
    target.mBtnClose = view;
    view7f080070 = view;
    // DebouncingOnClickListener drops repeated clicks until the main thread re-enables it, so a
    // quick double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    // The service-term view has no field on the fragment. It is kept only here, so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_pay_single_service_term, "method 'onServiceTermClick'");
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceTermClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_single_privacy_policy, "method 'onPrivacyPolicyClick'");
    view7f080076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyPolicyClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the fields are nulled, so a repeated call throws "Bindings already
    // cleared." and does nothing else.
    SingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerFeatures = null;
    target.mViewBottomContainer = null;
    target.mRecyclerUserEvaluation = null;
    target.mBtnPaySingle = null;
    target.mTvPaySingleTips = null;
    target.mTvCountDown = null;
    target.mCountDownWrapper = null;
    target.mBtnClose = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment through
    // the captured target.
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
  }
}
