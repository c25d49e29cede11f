/*
 * Connects MineFragment's view fields and click handlers to the inflated layout, and undoes this
 * in unbind. ButterKnife.bind in onCreateView creates it. Each lookup by id throws if a required
 * view is missing or has the wrong type. Taps on fy_vip and user_pannel go to onClick, and taps on
 * ivBack go to onBackClick. The three clickable views are kept in fields so unbind can remove
 * their listeners.
 */
package com.almefen.translate.business.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live. unbind sets it to null, so a second unbind
   * throws.
   */
  public MineFragment target;

  /**
   * Keeps the clickable view so unbind can clear its listener after the fragment's field has been
   * set to null.
   */
  public View view7f080172;

  public View view7f0801ab;

  public View view7f0804ad;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mUserName'", TextView.class);
    target.mVipInfo = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'mVipInfo'", TextView.class);
    target.mVipBadge = Utils.findRequiredViewAsType(source, R.id.iv_vip_badge, "field 'mVipBadge'", ImageView.class);
    target.mMsgCentre = Utils.findRequiredViewAsType(source, R.id.mineIvMsgCentre, "field 'mMsgCentre'", AppCompatImageView.class);
    target.mTvMsgCount = Utils.findRequiredViewAsType(source, R.id.tvNoticeCount, "field 'mTvMsgCount'", AppCompatTextView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", AppCompatImageView.class);
    // fy_vip is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.fy_vip, "field 'mBtnPurchaseVip' and method 'onClick'");
    target.mBtnPurchaseVip = view;
    view7f080172 = view;
    // ButterKnife's debouncing listener filters out a repeat tap that arrives before the previous
    // tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewHeader = Utils.findRequiredView(source, R.id.rl_header, "field 'mViewHeader'");
    target.mTvSubUnlock = Utils.findRequiredViewAsType(source, R.id.tv_sub_unlock, "field 'mTvSubUnlock'", TextView.class);
    // ivBack has no field in the fragment, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_pannel, "method 'onClick'");
    view7f0804ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is copied to a local first, so the fields below can still be cleared after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mVipInfo = null;
    target.mVipBadge = null;
    target.mMsgCentre = null;
    target.mTvMsgCount = null;
    target.mSetting = null;
    target.mBtnPurchaseVip = null;
    target.mViewHeader = null;
    target.mTvSubUnlock = null;

    // Removing the listeners releases their references to the fragment through the captured
    // target.
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f0804ad.setOnClickListener(null);
    view7f0804ad = null;
  }
}
