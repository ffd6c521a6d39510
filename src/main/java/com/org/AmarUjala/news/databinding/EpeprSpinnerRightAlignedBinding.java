/*
 * Wraps the epepr_spinner_right_aligned layout, whose root is a single TextView, so the holder's
 * root and its skipButton field are the same object.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.org.AmarUjala.news.R;

public final class EpeprSpinnerRightAlignedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView skipButton;

  private EpeprSpinnerRightAlignedBinding(@NonNull TextView rootView,
      @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpeprSpinnerRightAlignedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpeprSpinnerRightAlignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epepr_spinner_right_aligned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpeprSpinnerRightAlignedBinding bind(@NonNull View rootView) {
    // There is no child lookup here that could fail, so null input is the one case checked, and it
    // throws with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root that is not a TextView throws
    // ClassCastException here.
    TextView skipButton = (TextView) rootView;

    return new EpeprSpinnerRightAlignedBinding((TextView) rootView, skipButton);
  }
}
