/*
 * Binds the custome_layout_premium layout, whose root is a single TextView with no children to
 * look up. inflate creates it and bind wraps it, exposing the same TextView through both getRoot
 * and ghostView.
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

public final class CustomeLayoutPremiumBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ghostView;

  private CustomeLayoutPremiumBinding(@NonNull TextView rootView, @NonNull TextView ghostView) {
    this.rootView = rootView;
    this.ghostView = ghostView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomeLayoutPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomeLayoutPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custome_layout_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomeLayoutPremiumBinding bind(@NonNull View rootView) {
    // This check is needed because no child lookup touches rootView before the cast, and casting
    // null succeeds, so a null root would otherwise pass through unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView ghostView = (TextView) rootView;

    return new CustomeLayoutPremiumBinding((TextView) rootView, ghostView);
  }
}
