/*
 * Binds the two-button dialog's title, message and both button text views from a given source
 * view, failing through BindingUtils if an id is missing or of the wrong type. unbind sets those
 * fields back to null.
 */
package com.almefen.translate.business.translate.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.internal.BindingUtils;

import com.voicetotext.bgsq.note.R;

public class RsyTwoBtnDialog_ViewBinding implements Unbinder {
  public RsyTwoBtnDialog target;

  /**
   * This is the only constructor here, so the caller picks which root view the ids are searched
   * in.
   */
  public RsyTwoBtnDialog_ViewBinding(RsyTwoBtnDialog target, View source) {
    this.target = target;

    target.tvTitle = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsg = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'"), R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvLeftBtn = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvLeftBtn, "field 'tvLeftBtn'"), R.id.tvLeftBtn, "field 'tvLeftBtn'", TextView.class);
    target.tvRightBtn = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvRightBtn, "field 'tvRightBtn'"), R.id.tvRightBtn, "field 'tvRightBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RsyTwoBtnDialog target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvLeftBtn = null;
    target.tvRightBtn = null;
  }
}
