/*
 * Binds the account-deletion screen: inflate builds the tree from R.layout.activity_unregister and
 * hands it to bind, attaching it to a parent only when asked. bind checks the agree checkbox, its
 * surrounding area, the toolbar area and the unregister button by id, and stops at the first one
 * missing with an exception naming it. The constructor keeps the root, the checkbox, the toolbar
 * area and the button as public fields.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almefen.translate.R;

/**
 * 注销账号
 */
public final class ActivityUnregisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox agree;

  /**
   * Held as a plain View, so any widget type under toolbar_area binds here.
   */
  @NonNull
  public final View toolbarArea;

  @NonNull
  public final AppCompatTextView unregister;

  public ActivityUnregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox agree, @NonNull LinearLayout agreeArea,
      @NonNull ConstraintLayout rootLayout, @NonNull View toolbarArea,
      @NonNull AppCompatTextView unregister) {
    this.rootView = rootView;
    this.agree = agree;
    this.toolbarArea = toolbarArea;
    this.unregister = unregister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; the next branch adds it to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null result the break leaves id set to the view that was missing, and the code after
    // the block reports it.
    missingId: {
      id = R.id.agree;
      AppCompatCheckBox agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agree_area;
      LinearLayout agreeArea = ViewBindings.findChildViewById(rootView, id);
      if (agreeArea == null) {
        break missingId;
      }

      // The root layout is the root view itself cast, not a child lookup, so it can never be the
      // missing view; id still holds agree_area here, but no break can happen between the two.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_area;
      View toolbarArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      id = R.id.unregister;
      AppCompatTextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      // Reached only after all four child lookups succeeded; the root is passed twice, once as the
      // binding root and once as rootLayout.
      return new ActivityUnregisterBinding((ConstraintLayout) rootView, agree, agreeArea,
          rootLayout, toolbarArea, unregister);
    }
    // Turns the failing numeric id into its package:id/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
