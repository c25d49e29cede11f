/*
 * Wires TtsResultActivity to its layout: it finds the required views, casts them into the
 * activity's fields and attaches debounced click listeners that call onSwitchClick, onBackClick
 * and onSaveClick. It keeps its own references to the clicked views, so unbind can detach their
 * listeners and clear every field it set.
 */
package com.almefen.translate.business.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;
import com.almefen.translate.view.AudioPlayerView;

public class TtsResultActivity_ViewBinding implements Unbinder {
  public TtsResultActivity target;

  public View ivSwitchView;

  public View ivBackView;

  public View btnSaveView;

  /**
   * Each findRequired call fails if its id is missing from source, so the layout must contain all
   * six ids.
   */
  @UiThread
  public TtsResultActivity_ViewBinding(final TtsResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTtsResult = Utils.findRequiredViewAsType(source, R.id.tvTtsResult, "field 'tvTtsResult'", TextView.class);
    // One lookup serves both the ivSwitch field and its click handler, so that view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ivSwitch, "field 'ivSwitch' and method 'onSwitchClick'");
    target.ivSwitch = Utils.castView(view, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onSwitchClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
    target.apv = Utils.findRequiredViewAsType(source, R.id.apv, "field 'apv'", AudioPlayerView.class);
    // ivBack and btnSave have no field in the activity; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TtsResultActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTtsResult = null;
    target.ivSwitch = null;
    target.apv = null;

    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
