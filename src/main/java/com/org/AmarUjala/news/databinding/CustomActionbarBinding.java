/*
 * Binds an action bar layout made of a single TextView, so the binding needs no child lookups.
 * inflate creates the view and bind casts the root, exposing it both as ghostView and through
 * getRoot().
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

public final class CustomActionbarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root, because bind casts the root for both fields.
   */
  @NonNull
  public final TextView ghostView;

  private CustomActionbarBinding(@NonNull TextView rootView, @NonNull TextView ghostView) {
    this.rootView = rootView;
    this.ghostView = ghostView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. A non-null parent only supplies layout params, and attaching happens
    // below only when requested.
    View root = inflater.inflate(R.layout.custom_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException. A null root was already rejected
    // above with a named exception.
    TextView ghostView = (TextView) rootView;

    // Passing the cast root twice makes ghostView and getRoot() always refer to one TextView.
    return new CustomActionbarBinding((TextView) rootView, ghostView);
  }
}
