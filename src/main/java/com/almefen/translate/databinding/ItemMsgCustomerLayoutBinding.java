/*
 * Binds a list-item layout, R.layout.item_msg_customer_layout, whose root is a single
 * AppCompatTextView with no children to look up, so bind only checks for null and casts.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.almefen.translate.R;

import java.util.Objects;

/**
 * CustomerMsgItemLayout
 */
public final class ItemMsgCustomerLayoutBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public ItemMsgCustomerLayoutBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; attachment happens only in the branch below,
    // which uses parent directly.
    View root = inflater.inflate(R.layout.item_msg_customer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCustomerLayoutBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root fails here with a NullPointerException whose message
    // is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws a ClassCastException if the layout's root is not an AppCompatTextView.
    return new ItemMsgCustomerLayoutBinding((AppCompatTextView) rootView);
  }
}
