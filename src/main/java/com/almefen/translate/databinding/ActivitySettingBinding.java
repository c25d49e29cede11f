/*
 * Binds the settings screen's layout to typed fields for its two row containers, the back icon and
 * the switch image. Inflation and binding work as a pair: inflate builds the tree from
 * R.layout.activity_setting without attaching it, attaches it only when asked, and then calls
 * bind. bind checks five ids in a fixed order and throws on the first one that is absent, so a
 * constructed binding always comes from a complete layout.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almefen.translate.R;

/**
 * 设置页
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns this same object, which callers hand to
   * setContentView or to a parent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAboutUs;

  @NonNull
  public final ConstraintLayout clNotificationSwitch;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as a plain ImageView rather than the AppCompat variant, because bind looks it up and
   * casts it to ImageView.
   */
  @NonNull
  public final ImageView ivSwitch;

  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAboutUs, @NonNull ConstraintLayout clNotificationSwitch,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivSwitch,
      @NonNull AppCompatTextView tvSetting) {
    this.rootView = rootView;
    this.clAboutUs = clAboutUs;
    this.clNotificationSwitch = clNotificationSwitch;
    this.ivBack = ivBack;
    this.ivSwitch = ivSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the caller owns attachment of the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here; the attachToParent branch adds it afterwards, so it is
    // attached at most once.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves the block early with id still set to that lookup's id, which the
    // error below reports.
    missingId: {
      id = R.id.cl_about_us;
      ConstraintLayout clAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.cl_notification_switch;
      ConstraintLayout clNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // tv_setting is required too: if it is absent, bind fails just as it would for any other
      // missing view.
      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so each argument is a view found under rootView.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clAboutUs,
          clNotificationSwitch, ivBack, ivSwitch, tvSetting);
    }
    // Converts the failing numeric id into its package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
