/*
 * Connects FolderMoveActivity's fields to the views in its layout, and routes clicks on the back
 * icon, create-folder, move and cancel views to the activity's handlers. The constructor does all
 * the binding at once and keeps each clickable view so that unbind can detach its listener. unbind
 * then clears the activity's fields, and it may run only once.
 */
package com.almefen.translate.business.main.folder.move;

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

public class FolderMoveActivity_ViewBinding implements Unbinder {
  public FolderMoveActivity target;

  public View viewIvBack;

  public View viewTvCreateFolder;

  public View viewTvMove;

  public View viewTvCancel;

  /**
   * Each required lookup fails if the layout lacks the ID, so the layout must contain all six
   * field views plus tvCancel.
   */
  @UiThread
  public FolderMoveActivity_ViewBinding(final FolderMoveActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    view = Utils.findRequiredView(source, R.id.tvCreateFolder, "field 'tvCreateFolder' and method 'onCreateFolderClick'");
    target.tvCreateFolder = Utils.castView(view, R.id.tvCreateFolder, "field 'tvCreateFolder'", TextView.class);
    viewTvCreateFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateFolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMove, "field 'tvMove' and method 'onMoveClick'");
    target.tvMove = Utils.castView(view, R.id.tvMove, "field 'tvMove'", TextView.class);
    viewTvMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });
    // tvCancel is looked up only to attach its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderMoveActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.tvCreateFolder = null;
    target.tvMove = null;

    // Removing the listeners means these views no longer reach the activity through the click
    // handlers.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCreateFolder.setOnClickListener(null);
    viewTvCreateFolder = null;
    viewTvMove.setOnClickListener(null);
    viewTvMove = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
