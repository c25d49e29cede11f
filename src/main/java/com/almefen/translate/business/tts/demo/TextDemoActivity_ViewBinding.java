/*
 * Connects TextDemoActivity's annotated fields and its back-button click to views found under a
 * source view. unbind undoes that work. The constructor fills the three view fields and attaches a
 * debounced listener that calls onBackClick. unbind clears the fields and the listener, and it can
 * succeed only once.
 */
package com.almefen.translate.business.tts.demo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;

public class TextDemoActivity_ViewBinding implements Unbinder {
  public TextDemoActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  public View view7f0801ab;

  @UiThread
  public TextDemoActivity_ViewBinding(final TextDemoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextDemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind reaches the check above and throws instead of
    // detaching twice.
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
  }
}
