/*
 * Gives typed access to the message-detail screen's views so callers avoid repeated lookups.
 * Either inflate overload builds the tree from R.layout.activity_msg_detail, adds it to a parent
 * only on request, and hands the root to bind. bind resolves each required child by id and stops
 * at the first one it cannot find. Only a fully resolved tree reaches the constructor, which keeps
 * the root, the back icon and the message and time text views as public fields.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.widget.StatusBar;
import com.almefen.translate.R;

/**
 * 消息详情
 */
public final class ActivityMsgDetailBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts whatever view it receives to ConstraintLayout, so a layout whose
   * root has another type fails with a ClassCastException before any field is set.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView msgDetailBack;

  /**
   * When the binding comes from bind, this and the time view were checked for existence first, so
   * callers can set text on them without a null check.
   */
  @NonNull
  public final AppCompatTextView msgDetailTvMsg;

  @NonNull
  public final AppCompatTextView msgDetailTvTime;

  /**
   * Parameters follow the same order as the arguments bind passes, so a change to either side must
   * be mirrored in the other.
   */
  public ActivityMsgDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemMsgIvTag, @NonNull StatusBar msgCentreDetailStatusView,
      @NonNull ConstraintLayout msgCentreDetailTopBar,
      @NonNull AppCompatImageView msgDetailBack, @NonNull AppCompatTextView msgDetailTitle,
      @NonNull AppCompatTextView msgDetailTvMsg, @NonNull AppCompatTextView msgDetailTvTime,
      @NonNull AppCompatTextView msgDetailTvTitle) {
    this.rootView = rootView;
    this.msgDetailBack = msgDetailBack;
    this.msgDetailTvMsg = msgDetailTvMsg;
    this.msgDetailTvTime = msgDetailTvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the root's layout_ attributes against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, so the view is attached
    // once, on the next lines, and only when the caller asks.
    View root = inflater.inflate(R.layout.activity_msg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result that breaks out of this labelled
    // block leaves id naming the missing view. Views are checked in alphabetical order of their id
    // names, so if both msgDetailTitle and msgDetailTvTime were absent, only msgDetailTitle would
    // be reported.
    missingId: {
      id = R.id.item_msg_iv_tag;
      AppCompatImageView itemMsgIvTag = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgIvTag == null) {
        break missingId;
      }

      id = R.id.msgCentreDetailStatusView;
      StatusBar msgCentreDetailStatusView = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreDetailStatusView == null) {
        break missingId;
      }

      id = R.id.msgCentreDetailTopBar;
      ConstraintLayout msgCentreDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreDetailTopBar == null) {
        break missingId;
      }

      id = R.id.msgDetailBack;
      AppCompatImageView msgDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailBack == null) {
        break missingId;
      }

      id = R.id.msgDetailTitle;
      AppCompatTextView msgDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailTitle == null) {
        break missingId;
      }

      id = R.id.msgDetailTvMsg;
      AppCompatTextView msgDetailTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailTvMsg == null) {
        break missingId;
      }

      id = R.id.msgDetailTvTime;
      AppCompatTextView msgDetailTvTime = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailTvTime == null) {
        break missingId;
      }

      id = R.id.msgDetailTvTitle;
      AppCompatTextView msgDetailTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailTvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityMsgDetailBinding((ConstraintLayout) rootView, itemMsgIvTag,
          msgCentreDetailStatusView, msgCentreDetailTopBar, msgDetailBack, msgDetailTitle,
          msgDetailTvMsg, msgDetailTvTime, msgDetailTvTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows the
    // entry name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
