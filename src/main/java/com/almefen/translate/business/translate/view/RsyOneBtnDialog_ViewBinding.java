/*
 * Looks up each of the dialog's four views by id in a source view, casts it to its declared widget
 * type and stores it on the dialog's public fields. unbind clears those fields again. If a view is
 * missing or has the wrong type, the BindingUtils calls report it using the field names passed in
 * their message strings.
 */
package com.almefen.translate.business.translate.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.internal.BindingUtils;

import com.voicetotext.bgsq.note.R;

public class RsyOneBtnDialog_ViewBinding implements Unbinder {
  public RsyOneBtnDialog target;

  public RsyOneBtnDialog_ViewBinding(RsyOneBtnDialog target) {
    // Searches the dialog window's decor view, the same root the dialog's own constructor binds
    // against.
    this(target, target.getWindow().getDecorView());
  }

  public RsyOneBtnDialog_ViewBinding(RsyOneBtnDialog target, View source) {
    this.target = target;

    target.tvTitle = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsg = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'"), R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvBtn = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.tvBtn, "field 'tvBtn'"), R.id.tvBtn, "field 'tvBtn'", TextView.class);
    target.ivClose = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.ivClose, "field 'ivClose'"), R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    RsyOneBtnDialog target = this.target;
    // Each binding object can be unbound only once: the first call sets target to null, so a
    // second call throws instead of clearing fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvBtn = null;
    target.ivClose = null;
  }
}
