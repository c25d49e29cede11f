/*
 * Wires a FolderFragment to its layout. The constructor looks up each required view in the source
 * hierarchy, stores typed references in the fragment's fields, and routes taps on the more,
 * new-folder, back and search views to the matching fragment methods. The four view fields keep
 * those clickable views so that unbind can detach their listeners. unbind may run only once and
 * clears every field and listener the constructor set.
 */
package com.almefen.translate.business.main.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

public class FolderFragment_ViewBinding implements Unbinder {
  public FolderFragment target;

  public View view7f08040a;

  public View view7f080413;

  public View view7f0801ab;

  public View view7f080219;

  @UiThread
  public FolderFragment_ViewBinding(final FolderFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description if the id is absent from source, so
    // a layout missing any of these views fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onMoreClick'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    view7f08040a = view;
    // The debouncing listener drops rapid repeated taps before calling into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewFolder, "field 'tvNewFolder' and method 'onAddFolderClick'");
    target.tvNewFolder = Utils.castView(view, R.id.tvNewFolder, "field 'tvNewFolder'", TextView.class);
    view7f080413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The search area has a click handler but no field on the fragment, so only the listener's
    // view is stored here.
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'onSearchClick'");
    view7f080219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.tvMore = null;
    target.tvNewFolder = null;
    target.ivBack = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    view7f08040a.setOnClickListener(null);
    view7f08040a = null;
    view7f080413.setOnClickListener(null);
    view7f080413 = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f080219.setOnClickListener(null);
    view7f080219 = null;
  }
}
