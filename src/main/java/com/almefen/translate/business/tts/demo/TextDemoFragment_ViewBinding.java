/*
 * Looks up the fragment's recyclerView in the inflated view at construction and assigns it, then
 * nulls it in unbind. unbind can run only once per binding.
 */
package com.almefen.translate.business.tts.demo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.translate.R;

/**
 * Binds the fragment's list to its layout, and clears it again in unbind.
 */
public class TextDemoFragment_ViewBinding implements Unbinder {
  public TextDemoFragment target;

  @UiThread
  public TextDemoFragment_ViewBinding(TextDemoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has this id or the view is not a RecyclerView, so
    // a layout mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextDemoFragment target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
