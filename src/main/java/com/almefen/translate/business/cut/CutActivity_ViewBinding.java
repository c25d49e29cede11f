/*
 * Looks up eighteen views of the activity's window. Ten are only stored in CutActivity's fields,
 * seven are stored and made clickable, and ivBack is made clickable without a field. Each of the
 * eight clickable views is also held in a view_ field of this binding, because the activity keeps
 * no reference to ivBack and unbind() needs every view whose listener it must remove. A binding is
 * used once: the constructor runs after the activity's layout is set, and unbind() runs at most
 * once.
 */
package com.almefen.translate.business.cut;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;
import com.almefen.translate.view.seekBar.CustomerSeekBar;

/**
 * Binds activity_cut's views onto a CutActivity and sends the clicks of its buttons to
 * CutActivity.onClick; unbind() undoes every assignment made here.
 */
public class CutActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind(), which is how a second unbind() is detected.
   */
  public CutActivity target;

  /**
   * The clicked views, kept so unbind() can detach their listeners.
   */
  public View view_ivBack;

  public View view_ivPlay;

  public View view_ivPlayBack;

  public View view_ivPlayForward;

  public View view_ivPlayMode;

  public View view_tvCancel;

  public View view_tvPlaySpeed;

  public View view_tvSure;

  @UiThread
  public CutActivity_ViewBinding(CutActivity target) {
    // The decor view is the root of the whole window, so every id set by the activity's layout is
    // reachable; if this runs before setContentView, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view tree holding the layout can serve as source; the anonymous listeners below capture
   * target, which is why it is final.
   */
  @UiThread
  public CutActivity_ViewBinding(final CutActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up View until it is cast and stored.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted description only serves that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvPlayStartTime = Utils.findRequiredViewAsType(source, R.id.tvPlayStartTime, "field 'tvPlayStartTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", CustomerSeekBar.class);
    target.ivCutIndicatorLeft = Utils.findRequiredViewAsType(source, R.id.ivCutIndicatorLeft, "field 'ivCutIndicatorLeft'", ImageView.class);
    target.ivCutIndicatorRight = Utils.findRequiredViewAsType(source, R.id.ivCutIndicatorRight, "field 'ivCutIndicatorRight'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.rlSeekBar = Utils.findRequiredViewAsType(source, R.id.rlSeekBar, "field 'rlSeekBar'", RelativeLayout.class);
    // ivBack has no field on CutActivity, so view_ivBack is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view_ivBack = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight buttons share CutActivity.onClick(View), which tells them apart by the view
        // passed in.
        target.onClick(v);
      }
    });
    // One lookup serves both the field and the listener; castView then checks the type and throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    view_ivPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayBack, "field 'ivPlayBack' and method 'onClick'");
    target.ivPlayBack = Utils.castView(view, R.id.ivPlayBack, "field 'ivPlayBack'", ImageView.class);
    view_ivPlayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayForward, "field 'ivPlayForward' and method 'onClick'");
    target.ivPlayForward = Utils.castView(view, R.id.ivPlayForward, "field 'ivPlayForward'", ImageView.class);
    view_ivPlayForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayMode, "field 'ivPlayMode' and method 'onClick'");
    target.ivPlayMode = Utils.castView(view, R.id.ivPlayMode, "field 'ivPlayMode'", ImageView.class);
    view_ivPlayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view_tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlaySpeed, "field 'tvPlaySpeed' and method 'onClick'");
    target.tvPlaySpeed = Utils.castView(view, R.id.tvPlaySpeed, "field 'tvPlaySpeed'", TextView.class);
    view_tvPlaySpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    view_tvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CutActivity target = this.target;
    // A second call finds target already null and throws rather than running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity's old views be released even while the activity object
    // itself stays referenced.
    target.tvTitle = null;
    target.tvSure = null;
    target.tvTips = null;
    target.tvFileName = null;
    target.tvPlayStartTime = null;
    target.mSeekBar = null;
    target.ivCutIndicatorLeft = null;
    target.ivCutIndicatorRight = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivPlayBack = null;
    target.ivPlay = null;
    target.ivPlayForward = null;
    target.ivPlayMode = null;
    target.tvPlaySpeed = null;
    target.rlSeekBar = null;
    target.tvCancel = null;

    // Each anonymous listener holds the activity, so removing it breaks the link from the view
    // back to the activity.
    view_ivBack.setOnClickListener(null);
    view_ivBack = null;
    view_ivPlay.setOnClickListener(null);
    view_ivPlay = null;
    view_ivPlayBack.setOnClickListener(null);
    view_ivPlayBack = null;
    view_ivPlayForward.setOnClickListener(null);
    view_ivPlayForward = null;
    view_ivPlayMode.setOnClickListener(null);
    view_ivPlayMode = null;
    view_tvCancel.setOnClickListener(null);
    view_tvCancel = null;
    view_tvPlaySpeed.setOnClickListener(null);
    view_tvPlaySpeed = null;
    view_tvSure.setOnClickListener(null);
    view_tvSure = null;
  }
}
