/*
 * Holds typed references to the views of the activity_msg_center layout, including two nested
 * bindings for included sub-layouts. bind looks up each required id under the root in a fixed
 * order. For the empty-state and network-error includes, it finds the included root and wraps it
 * with LayoutEmptyBinding or LayoutNetworkErrBinding. A missing id ends the search and throws with
 * that id's resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.widget.StatusBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almefen.translate.R;

public final class ActivityMsgCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView msgCentreBack;

  /**
   * Exposes the included empty-state layout through its own binding type instead of as a plain
   * view.
   */
  @NonNull
  public final LayoutEmptyBinding msgCentreEmpty;

  @NonNull
  public final RecyclerView msgCentreRV;

  @NonNull
  public final SmartRefreshLayout msgCentreSrl;

  /**
   * Exposes the included network-error layout through its own binding type, built the same way as
   * msgCentreEmpty.
   */
  @NonNull
  public final LayoutNetworkErrBinding msgNetwork;

  /**
   * Called by bind with the root, the two nested bindings and every other looked-up view.
   */
  public ActivityMsgCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView msgCentreBack, @NonNull LayoutEmptyBinding msgCentreEmpty,
      @NonNull RecyclerView msgCentreRV, @NonNull SmartRefreshLayout msgCentreSrl,
      @NonNull StatusBar msgCentreStatusView, @NonNull AppCompatTextView msgCentreTitle,
      @NonNull ConstraintLayout msgCentreTopBar, @NonNull LayoutNetworkErrBinding msgNetwork,
      @NonNull Guideline pageStateGuideLine) {
    this.rootView = rootView;
    this.msgCentreBack = msgCentreBack;
    this.msgCentreEmpty = msgCentreEmpty;
    this.msgCentreRV = msgCentreRV;
    this.msgCentreSrl = msgCentreSrl;
    this.msgNetwork = msgNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied until a container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating detached keeps the returned root as the layout's own
    // view.
    View root = inflater.inflate(R.layout.activity_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgCenterBinding bind(@NonNull View rootView) {
    // id always holds the id currently being searched, so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.msgCentreBack;
      AppCompatImageView msgCentreBack = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreBack == null) {
        break missingId;
      }

      id = R.id.msgCentreEmpty;
      // Looked up as a plain View because only its presence is checked here, and
      // LayoutEmptyBinding.bind then takes it as that binding's root.
      View msgCentreEmpty = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreEmpty == null) {
        break missingId;
      }
      // The nested binding is created right after the include is found, so anything that binding's
      // bind throws happens before the later outer ids are checked.
      LayoutEmptyBinding binding_msgCentreEmpty = LayoutEmptyBinding.bind(msgCentreEmpty);

      id = R.id.msgCentreRV;
      RecyclerView msgCentreRV = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreRV == null) {
        break missingId;
      }

      id = R.id.msgCentreSrl;
      SmartRefreshLayout msgCentreSrl = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreSrl == null) {
        break missingId;
      }

      id = R.id.msgCentreStatusView;
      StatusBar msgCentreStatusView = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreStatusView == null) {
        break missingId;
      }

      id = R.id.msgCentreTitle;
      AppCompatTextView msgCentreTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreTitle == null) {
        break missingId;
      }

      id = R.id.msgCentreTopBar;
      ConstraintLayout msgCentreTopBar = ViewBindings.findChildViewById(rootView, id);
      if (msgCentreTopBar == null) {
        break missingId;
      }

      id = R.id.msgNetwork;
      View msgNetwork = ViewBindings.findChildViewById(rootView, id);
      if (msgNetwork == null) {
        break missingId;
      }
      // Same pattern as the empty-state include, wrapping the found view as the network-error
      // binding's root.
      LayoutNetworkErrBinding binding_msgNetwork = LayoutNetworkErrBinding.bind(msgNetwork);

      id = R.id.page_state_guide_line;
      // A Guideline is still a view in the hierarchy, and it must be present for the binding to
      // succeed.
      Guideline pageStateGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (pageStateGuideLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityMsgCenterBinding((ConstraintLayout) rootView, msgCentreBack,
          binding_msgCentreEmpty, msgCentreRV, msgCentreSrl, msgCentreStatusView, msgCentreTitle,
          msgCentreTopBar, binding_msgNetwork, pageStateGuideLine);
    }
    // Reached only through a break, when id still holds the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
