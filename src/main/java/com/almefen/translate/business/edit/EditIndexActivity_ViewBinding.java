/*
 * Wires the EditIndexActivity screen's views into the activity's fields and sends clicks from
 * twelve of them to the activity's single onClick method. The constructor runs on the UI thread
 * and looks up every view by id in the given source view. Butterknife's required lookups throw if
 * a view is absent or has the wrong type, and the thrown message names the field. unbind is the
 * only teardown: it must follow construction exactly once, clears the seventeen activity fields
 * the constructor filled and removes every click listener it set.
 */
package com.almefen.translate.business.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.translate.R;

/**
 * Holds the activity and the clickable views from construction until unbind; nothing here works
 * after unbind has run.
 */
public class EditIndexActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a second call.
   */
  public EditIndexActivity target;

  /**
   * Each view… field keeps one clickable view so unbind can clear its listener; this one holds the
   * tvTranslate view. The five set from ivBack, tvCut, tvShare, tvVoiceToText and ivClearTranslate
   * are held only here, since no activity field is assigned for them.
   */
  public View view7f080439;

  public View view7f0803f5;

  public View view7f0801c2;

  public View view7f0801c5;

  public View view7f0801c3;

  public View view7f0801c4;

  public View view7f08041f;

  public View view7f0801ab;

  public View view7f0803f7;

  public View view7f08042c;

  public View view7f080445;

  public View view7f0801af;

  /**
   * Each view goes through the same steps: look it up, store it on the activity if it has a field
   * there, keep it in its view… field, then attach a listener. Every listener captures target, so
   * each click reaches the activity this binding was built for.
   */
  @UiThread
  public EditIndexActivity_ViewBinding(EditIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up and casts it in one step; the quoted text appears
    // only in the error thrown when the lookup or the cast fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etAsrInput = Utils.findRequiredViewAsType(source, R.id.etAsrInput, "field 'etAsrInput'", EditText.class);
    View view;
    // For views that both fill a field and take a click, the lookup and the cast are split so the
    // same view object can also be kept in view7f080439 for unbind.
    view = Utils.findRequiredView(source, R.id.tvTranslate, "field 'tvTranslate' and method 'onClick'");
    target.tvTranslate = Utils.castView(view, R.id.tvTranslate, "field 'tvTranslate'", TextView.class);
    view7f080439 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and then calls doClick, which passes
    // on the clicked view so the shared onClick receives the control that fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    view7f0803f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    view7f0801c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sbProcess = Utils.findRequiredViewAsType(source, R.id.sbProcess, "field 'sbProcess'", SeekBar.class);
    target.tvVoiceStartTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceStartTime, "field 'tvVoiceStartTime'", TextView.class);
    target.tvVoiceEndTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceEndTime, "field 'tvVoiceEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPlayMode, "field 'ivPlayMode' and method 'onClick'");
    target.ivPlayMode = Utils.castView(view, R.id.ivPlayMode, "field 'ivPlayMode'", ImageView.class);
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayBack, "field 'ivPlayBack' and method 'onClick'");
    target.ivPlayBack = Utils.castView(view, R.id.ivPlayBack, "field 'ivPlayBack'", ImageView.class);
    view7f0801c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayForward, "field 'ivPlayForward' and method 'onClick'");
    target.ivPlayForward = Utils.castView(view, R.id.ivPlayForward, "field 'ivPlayForward'", ImageView.class);
    view7f0801c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlaySpeed, "field 'tvPlaySpeed' and method 'onClick'");
    target.tvPlaySpeed = Utils.castView(view, R.id.tvPlaySpeed, "field 'tvPlaySpeed'", TextView.class);
    view7f08041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", RelativeLayout.class);
    target.tvWordsNum = Utils.findRequiredViewAsType(source, R.id.tvWordsNum, "field 'tvWordsNum'", TextView.class);
    target.etTranslate = Utils.findRequiredViewAsType(source, R.id.etTranslate, "field 'etTranslate'", EditText.class);
    target.llWordsNum = Utils.findRequiredViewAsType(source, R.id.llWordsNum, "field 'llWordsNum'", LinearLayout.class);
    target.llTranslate = Utils.findRequiredViewAsType(source, R.id.llTranslate, "field 'llTranslate'", LinearLayout.class);
    // ivBack only needs a click, so it is found with findRequiredView and is never cast or stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCut, "method 'onClick'");
    view7f0803f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    view7f08042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVoiceToText, "method 'onClick'");
    view7f080445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearTranslate, "method 'onClick'");
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null after the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is cleared, so the steps below can still reach
    // the activity.
    EditIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected even while the activity object lives on;
    // activity code that runs after this must not use them.
    target.tvTitle = null;
    target.etAsrInput = null;
    target.tvTranslate = null;
    target.tvCopy = null;
    target.ivPlay = null;
    target.sbProcess = null;
    target.tvVoiceStartTime = null;
    target.tvVoiceEndTime = null;
    target.ivPlayMode = null;
    target.ivPlayBack = null;
    target.ivPlayForward = null;
    target.tvPlaySpeed = null;
    target.llEmptyView = null;
    target.tvWordsNum = null;
    target.etTranslate = null;
    target.llWordsNum = null;
    target.llTranslate = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target; each view… field is then nulled as well.
    view7f080439.setOnClickListener(null);
    view7f080439 = null;
    view7f0803f5.setOnClickListener(null);
    view7f0803f5 = null;
    view7f0801c2.setOnClickListener(null);
    view7f0801c2 = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
    view7f0801c4.setOnClickListener(null);
    view7f0801c4 = null;
    view7f08041f.setOnClickListener(null);
    view7f08041f = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f0803f7.setOnClickListener(null);
    view7f0803f7 = null;
    view7f08042c.setOnClickListener(null);
    view7f08042c = null;
    view7f080445.setOnClickListener(null);
    view7f080445 = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
  }
}
