/*
 * Binds the custom_toast layout, whose root ConstraintLayout also serves as toastContainer and
 * which must contain a tvToast TextView. inflate builds the tree and passes it to bind, which
 * returns the binding or throws if tvToast is missing.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout toastContainer;

  @NonNull
  public final TextView tvToast;

  private CustomToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toastContainer, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.toastContainer = toastContainer;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // toastContainer is the root itself, cast rather than searched for, so it and rootView are one
    // object; a root of another type throws ClassCastException before any lookup.
    ConstraintLayout toastContainer = (ConstraintLayout) rootView;

    int id = R.id.tvToast;
    TextView tvToast = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; the missing ID is turned into its
    // resource name and reported directly.
    if (tvToast == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CustomToastBinding((ConstraintLayout) rootView, toastContainer, tvToast);
  }
}
