/*
 * Binds a layout whose root is a ConstraintLayout with no bound children, so the binding only
 * exposes that root. Both inflate overloads create the view and pass it to bind.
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

/**
 * Holds only the root, since bind looks up no child views.
 */
public final class ContentMainsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentMainsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_mains, parent, false);
    // attachToParent true needs a non-null parent. Otherwise the root is returned detached for the
    // caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainsBinding bind(@NonNull View rootView) {
    // Rejects a null root with a named NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here, since no child lookup
    // comes first.
    return new ContentMainsBinding((ConstraintLayout) rootView);
  }
}
