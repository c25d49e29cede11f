/*
 * Binds one row layout of the message-centre list, R.layout.item_msg_centre_layout. inflate builds
 * the row without attaching it, adds it to the parent only when asked, and calls bind. bind
 * requires six child views (a red dot card, a tag icon, three text views and a line view) and
 * throws on the first one it cannot find. The resulting binding keeps only the row's root as a
 * field.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almefen.translate.R;

/**
 * 消息中心适配器样式
 */
public final class ItemMsgCentreLayoutBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts it to ConstraintLayout, so a row layout with another
   * root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each argument has already been found by bind, in the order listed, before this runs.
   */
  public ItemMsgCentreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemMsgCvRedPoint, @NonNull AppCompatImageView itemMsgIvTag,
      @NonNull AppCompatTextView itemMsgTvMsg, @NonNull AppCompatTextView itemMsgTvTime,
      @NonNull AppCompatTextView itemMsgTvTitle, @NonNull View itemMsgVLine) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgCentreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the row's layout_ attributes resolve against that container
    // while the false flag leaves attachment to the branch below.
    View root = inflater.inflate(R.layout.item_msg_centre_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCentreLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup leaves this labelled block with id still naming the missing view; the six ids
    // are checked from red point to line, so only the first absent one is reported.
    missingId: {
      id = R.id.item_msg_cv_red_point;
      CardView itemMsgCvRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgCvRedPoint == null) {
        break missingId;
      }

      id = R.id.item_msg_iv_tag;
      AppCompatImageView itemMsgIvTag = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgIvTag == null) {
        break missingId;
      }

      id = R.id.item_msg_tv_msg;
      AppCompatTextView itemMsgTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgTvMsg == null) {
        break missingId;
      }

      id = R.id.item_msg_tv_time;
      AppCompatTextView itemMsgTvTime = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgTvTime == null) {
        break missingId;
      }

      id = R.id.item_msg_tv_title;
      AppCompatTextView itemMsgTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgTvTitle == null) {
        break missingId;
      }

      id = R.id.item_msg_v_line;
      View itemMsgVLine = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgVLine == null) {
        break missingId;
      }

      // Reached only when all six child views were found under rootView.
      return new ItemMsgCentreLayoutBinding((ConstraintLayout) rootView, itemMsgCvRedPoint,
          itemMsgIvTag, itemMsgTvMsg, itemMsgTvTime, itemMsgTvTitle, itemMsgVLine);
    }
    // Converts the numeric id of the failed lookup into its package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
