/*
 * ButterKnife binding for LanguageSelectActivity: the constructor looks up tabLayout and viewPager
 * in the source view and wires viewTop clicks to onTopViewClick. unbind clears those references
 * and the listener, and may run only once.
 */
package com.almefen.translate.business.translate.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
  public LanguageSelectActivity target;

  public View viewTop;

  @UiThread
  public LanguageSelectActivity_ViewBinding(final LanguageSelectActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type throws here, so the layout must contain these ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.viewTop, "method 'onTopViewClick'");
    viewTop = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // onTopViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener stops the view from holding on to the activity after unbind.
    viewTop.setOnClickListener(null);
    viewTop = null;
  }
}
