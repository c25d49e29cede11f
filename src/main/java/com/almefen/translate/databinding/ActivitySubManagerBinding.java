/*
 * Binds the VIP management screen: inflate builds the tree from R.layout.activity_sub_manager,
 * attaches it only on request, and passes the root to bind. bind resolves twenty-two child views
 * by id, one after another, and reports the first missing one by name through a
 * NullPointerException. Only after all lookups succeed does it call the constructor, which keeps
 * the root plus the avatar, back and badge icons, the nickname text, the list, and the renewal and
 * expiry text views as public fields for the screen code to fill in.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.widget.StatusBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.almefen.translate.R;

/**
 * vip管理page
 */
public final class ActivitySubManagerBinding implements ViewBinding {
  /**
   * Both the value getRoot returns and the view bind searches; bind casts it to ConstraintLayout,
   * so any other root type fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView, so the cast made through findChildViewById's generic return type
   * must match the layout's widget class, or binding throws a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivVipBadge;

  @NonNull
  public final AppCompatTextView nikeName;

  /**
   * Found under the id recycler_view; the caller is expected to supply its layout manager and
   * adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvRenewalManager;

  @NonNull
  public final AppCompatTextView tvVipExpired;

  /**
   * Parameters line up one for one, in the same order, with the arguments bind passes after its
   * lookups; reordering ids in bind means reordering here too.
   */
  public ActivitySubManagerBinding(@NonNull ConstraintLayout rootView, @NonNull View contentBg,
      @NonNull LinearLayout featureEight, @NonNull LinearLayout featureFif,
      @NonNull LinearLayout featureFour, @NonNull LinearLayout featureOne,
      @NonNull LinearLayout featureSeven, @NonNull LinearLayout featureSix,
      @NonNull LinearLayout featureThree, @NonNull LinearLayout featureTwo,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivVipBadge, @NonNull AppCompatTextView nikeName,
      @NonNull RecyclerView recyclerView, @NonNull StatusBar statusbar,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvEvaluationTag,
      @NonNull AppCompatTextView tvFeatureTag, @NonNull AppCompatTextView tvRenewalManager,
      @NonNull AppCompatTextView tvVipExpired, @NonNull Flow viewGroupOne,
      @NonNull Flow viewGroupTwo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivVipBadge = ivVipBadge;
    this.nikeName = nikeName;
    this.recyclerView = recyclerView;
    this.tvRenewalManager = tvRenewalManager;
    this.tvVipExpired = tvVipExpired;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved against any container at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the explicit addView below is the only
    // attachment path.
    View root = inflater.inflate(R.layout.activity_sub_manager, parent, false);
    // When this is true, parent is used directly, so the caller must pass a non-null ViewGroup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before the search, so breaking out of this labelled block on a null
    // leaves id holding the view that could not be found. Ids are checked in alphabetical order,
    // content_bg first and view_group_two last; if feature_six and tv_vip_expired were both
    // absent, only feature_six would be named.
    missingId: {
      id = R.id.content_bg;
      // Looked up as a plain View, so any widget type under content_bg satisfies this check.
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      // The eight feature rows are checked in alphabetical order of their names, not in numeric
      // order, which decides which one is reported first when several are missing.
      id = R.id.feature_eight;
      LinearLayout featureEight = ViewBindings.findChildViewById(rootView, id);
      if (featureEight == null) {
        break missingId;
      }

      id = R.id.feature_fif;
      LinearLayout featureFif = ViewBindings.findChildViewById(rootView, id);
      if (featureFif == null) {
        break missingId;
      }

      id = R.id.feature_four;
      LinearLayout featureFour = ViewBindings.findChildViewById(rootView, id);
      if (featureFour == null) {
        break missingId;
      }

      id = R.id.feature_one;
      LinearLayout featureOne = ViewBindings.findChildViewById(rootView, id);
      if (featureOne == null) {
        break missingId;
      }

      id = R.id.feature_seven;
      LinearLayout featureSeven = ViewBindings.findChildViewById(rootView, id);
      if (featureSeven == null) {
        break missingId;
      }

      id = R.id.feature_six;
      LinearLayout featureSix = ViewBindings.findChildViewById(rootView, id);
      if (featureSix == null) {
        break missingId;
      }

      id = R.id.feature_three;
      LinearLayout featureThree = ViewBindings.findChildViewById(rootView, id);
      if (featureThree == null) {
        break missingId;
      }

      id = R.id.feature_two;
      LinearLayout featureTwo = ViewBindings.findChildViewById(rootView, id);
      if (featureTwo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      AppCompatImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.nike_name;
      AppCompatTextView nikeName = ViewBindings.findChildViewById(rootView, id);
      if (nikeName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBar statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_evaluation_tag;
      AppCompatTextView tvEvaluationTag = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationTag == null) {
        break missingId;
      }

      id = R.id.tv_feature_tag;
      AppCompatTextView tvFeatureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTag == null) {
        break missingId;
      }

      id = R.id.tv_renewal_manager;
      AppCompatTextView tvRenewalManager = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalManager == null) {
        break missingId;
      }

      id = R.id.tv_vip_expired;
      AppCompatTextView tvVipExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExpired == null) {
        break missingId;
      }

      // The two Flow helpers are ConstraintLayout helpers, but they carry ids and are found by the
      // same search as real children, so a missing one fails binding like any other view.
      id = R.id.view_group_one;
      Flow viewGroupOne = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupOne == null) {
        break missingId;
      }

      id = R.id.view_group_two;
      Flow viewGroupTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupTwo == null) {
        break missingId;
      }

      // All twenty-two lookups have succeeded, so every argument here is a non-null view under
      // rootView.
      return new ActivitySubManagerBinding((ConstraintLayout) rootView, contentBg, featureEight,
          featureFif, featureFour, featureOne, featureSeven, featureSix, featureThree, featureTwo,
          ivAvatar, ivBack, ivVipBadge, nikeName, recyclerView, statusbar, title, tvEvaluationTag,
          tvFeatureTag, tvRenewalManager, tvVipExpired, viewGroupOne, viewGroupTwo);
    }
    // Maps the numeric id left by the failed step to its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
