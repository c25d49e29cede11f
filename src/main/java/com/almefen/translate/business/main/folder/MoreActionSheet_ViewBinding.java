/*
 * Binds a MoreActionSheet to its content view. It stores the grid RecyclerView in the sheet and
 * routes debounced taps on the cancel view to onCancelClick. unbind reverses this once, and a
 * second call throws.
 */
package com.almefen.translate.business.main.folder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class MoreActionSheet_ViewBinding implements Unbinder {
  public MoreActionSheet target;

  public View view7f0803f2;

  @UiThread
  public MoreActionSheet_ViewBinding(final MoreActionSheet target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    MoreActionSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener drops the anonymous class's reference to the sheet, and clearing the
    // field stops the binding from retaining the view.
    view7f0803f2.setOnClickListener(null);
    view7f0803f2 = null;
  }
}
