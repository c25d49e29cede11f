/*
 * Holds typed references to the views of the activity_complaint layout. inflate creates the layout
 * and hands its root to bind. bind looks up each required child id under that root in a fixed
 * order. The binding is built only if every lookup succeeds; otherwise bind throws and names the
 * first missing id. The root itself must be a ConstraintLayout, because bind casts it.
 */
package com.almefen.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almefen.translate.R;

public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText complaintEdContent;

  @NonNull
  public final EditText complaintEdTitle;

  @NonNull
  public final ImageView complaintIvContentMark;

  @NonNull
  public final ImageView complaintIvTitleMark;

  @NonNull
  public final RecyclerView complaintRv;

  @NonNull
  public final AppCompatImageView complaintTvBack;

  @NonNull
  public final TextView complaintTvEnterDescription;

  @NonNull
  public final TextView complaintTvEnterTitle;

  @NonNull
  public final TextView complaintTvSubmit;

  /**
   * Called by bind with the root and the sixteen child views, in lookup order.
   */
  public ActivityComplaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText complaintEdContent, @NonNull EditText complaintEdTitle,
      @NonNull ImageView complaintIvContentMark, @NonNull ImageView complaintIvTitleMark,
      @NonNull RecyclerView complaintRv, @NonNull AppCompatTextView complaintTitleTag,
      @NonNull AppCompatImageView complaintTvBack, @NonNull AppCompatTextView complaintTvContentTag,
      @NonNull TextView complaintTvEnterDescription, @NonNull TextView complaintTvEnterTitle,
      @NonNull AppCompatTextView complaintTvInfo, @NonNull AppCompatTextView complaintTvSetting,
      @NonNull TextView complaintTvSubmit, @NonNull AppCompatTextView complaintTvTitle,
      @NonNull AppCompatTextView complaintTvUploadInfo,
      @NonNull AppCompatTextView complaintTvUploadTag) {
    this.rootView = rootView;
    this.complaintEdContent = complaintEdContent;
    this.complaintEdTitle = complaintEdTitle;
    this.complaintIvContentMark = complaintIvContentMark;
    this.complaintIvTitleMark = complaintIvTitleMark;
    this.complaintRv = complaintRv;
    this.complaintTvBack = complaintTvBack;
    this.complaintTvEnterDescription = complaintTvEnterDescription;
    this.complaintTvEnterTitle = complaintTvEnterTitle;
    this.complaintTvSubmit = complaintTvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand makes the returned root
    // the layout's own view, not the parent.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // Each step assigns id before searching, so the code after the labeled block knows which id to
    // report.
    int id;
    // A break out of this block is the only way to reach the throw below; a full pass returns from
    // inside it.
    missingId: {
      id = R.id.complaintEdContent;
      // Searches rootView's descendants and returns null when the id is absent. The assignment
      // casts the result, so a view of another type fails with ClassCastException.
      EditText complaintEdContent = ViewBindings.findChildViewById(rootView, id);
      if (complaintEdContent == null) {
        break missingId;
      }

      // When several views are missing, only the first one in this order is reported.
      id = R.id.complaintEdTitle;
      EditText complaintEdTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintEdTitle == null) {
        break missingId;
      }

      id = R.id.complaintIvContentMark;
      ImageView complaintIvContentMark = ViewBindings.findChildViewById(rootView, id);
      if (complaintIvContentMark == null) {
        break missingId;
      }

      id = R.id.complaintIvTitleMark;
      ImageView complaintIvTitleMark = ViewBindings.findChildViewById(rootView, id);
      if (complaintIvTitleMark == null) {
        break missingId;
      }

      id = R.id.complaintRv;
      RecyclerView complaintRv = ViewBindings.findChildViewById(rootView, id);
      if (complaintRv == null) {
        break missingId;
      }

      id = R.id.complaintTitleTag;
      AppCompatTextView complaintTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (complaintTitleTag == null) {
        break missingId;
      }

      id = R.id.complaintTvBack;
      AppCompatImageView complaintTvBack = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvBack == null) {
        break missingId;
      }

      id = R.id.complaintTvContentTag;
      AppCompatTextView complaintTvContentTag = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvContentTag == null) {
        break missingId;
      }

      id = R.id.complaintTvEnterDescription;
      TextView complaintTvEnterDescription = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvEnterDescription == null) {
        break missingId;
      }

      id = R.id.complaintTvEnterTitle;
      TextView complaintTvEnterTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvEnterTitle == null) {
        break missingId;
      }

      id = R.id.complaintTvInfo;
      AppCompatTextView complaintTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvInfo == null) {
        break missingId;
      }

      id = R.id.complaintTvSetting;
      AppCompatTextView complaintTvSetting = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvSetting == null) {
        break missingId;
      }

      id = R.id.complaintTvSubmit;
      TextView complaintTvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvSubmit == null) {
        break missingId;
      }

      id = R.id.complaintTvTitle;
      AppCompatTextView complaintTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvTitle == null) {
        break missingId;
      }

      id = R.id.complaintTvUploadInfo;
      AppCompatTextView complaintTvUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvUploadInfo == null) {
        break missingId;
      }

      id = R.id.complaintTvUploadTag;
      AppCompatTextView complaintTvUploadTag = ViewBindings.findChildViewById(rootView, id);
      if (complaintTvUploadTag == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout, because rootView is
      // the view passed in and not a search result.
      return new ActivityComplaintBinding((ConstraintLayout) rootView, complaintEdContent,
          complaintEdTitle, complaintIvContentMark, complaintIvTitleMark, complaintRv,
          complaintTitleTag, complaintTvBack, complaintTvContentTag, complaintTvEnterDescription,
          complaintTvEnterTitle, complaintTvInfo, complaintTvSetting, complaintTvSubmit,
          complaintTvTitle, complaintTvUploadInfo, complaintTvUploadTag);
    }
    // getResourceName gives the package-qualified name of the id, so for example a missing
    // complaintRv is reported by its full id entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, because the @NonNull fields would
    // otherwise receive null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
