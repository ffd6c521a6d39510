/*
 * Binds the activity_login1 layout, whose ConstraintLayout root is the only view it exposes. Both
 * inflate methods end in bind, which casts the root and stores it twice: as the private root
 * returned by getRoot and as the public container field.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.org.AmarUjala.news.R;

public final class ActivityLogin1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; no child lookup is made.
   */
  @NonNull
  public final ConstraintLayout container;

  private ActivityLogin1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so inflate returns the layout root that
    // bind casts.
    View root = inflater.inflate(R.layout.activity_login1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin1Binding bind(@NonNull View rootView) {
    // The explicit check yields an exception named rootView, since there is no child lookup here
    // to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout container = (ConstraintLayout) rootView;

    return new ActivityLogin1Binding((ConstraintLayout) rootView, container);
  }
}
