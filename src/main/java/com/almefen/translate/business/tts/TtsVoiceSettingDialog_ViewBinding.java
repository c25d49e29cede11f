/*
 * Wires TtsVoiceSettingDialog to its content view: it fills the radio group, radio buttons, seek
 * bars and value labels, and attaches debounced click listeners that call onDoneClick and
 * onBackClick. The views behind the two click targets are kept so that unbind can remove their
 * listeners after clearing the dialog's fields.
 */
package com.almefen.translate.business.tts;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class TtsVoiceSettingDialog_ViewBinding implements Unbinder {
  public TtsVoiceSettingDialog target;

  public View tvRightView;

  public View ivBackView;

  /**
   * Every view is required, so the layout must hold all eleven ids or construction fails with a
   * message naming the missing field or method.
   */
  @UiThread
  public TtsVoiceSettingDialog_ViewBinding(final TtsVoiceSettingDialog target, View source) {
    this.target = target;

    View view;
    target.rgMode = Utils.findRequiredViewAsType(source, R.id.rgMode, "field 'rgMode'", RadioGroup.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rbGirl, "field 'rbGirl'", RadioButton.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rbBoy, "field 'rbBoy'", RadioButton.class);
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sbSpeed, "field 'sbSpeed'", SeekBar.class);
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sbVolume, "field 'sbVolume'", SeekBar.class);
    target.sbTone = Utils.findRequiredViewAsType(source, R.id.sbTone, "field 'sbTone'", SeekBar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.tvTone = Utils.findRequiredViewAsType(source, R.id.tvTone, "field 'tvTone'", TextView.class);
    // tvRight and ivBack are bound only for clicks and are never stored in dialog fields.
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onDoneClick'");
    tvRightView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps on Done saves and dismisses only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TtsVoiceSettingDialog target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMode = null;
    target.rbGirl = null;
    target.rbBoy = null;
    target.sbSpeed = null;
    target.sbVolume = null;
    target.sbTone = null;
    target.tvSpeed = null;
    target.tvVolume = null;
    target.tvTone = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the dialog.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
