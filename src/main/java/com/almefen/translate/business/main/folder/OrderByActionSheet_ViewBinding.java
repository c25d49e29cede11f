/*
 * Connects the order sheet's cancel view to onCancelClick through a debouncing listener; the
 * option rows and tag icons are wired in the sheet itself. unbind may run once and detaches that
 * listener.
 */
package com.almefen.translate.business.main.folder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class OrderByActionSheet_ViewBinding implements Unbinder {
  public OrderByActionSheet target;

  public View view7f0803f2;

  @UiThread
  public OrderByActionSheet_ViewBinding(final OrderByActionSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
    view7f0803f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderByActionSheet target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0803f2.setOnClickListener(null);
    view7f0803f2 = null;
  }
}
