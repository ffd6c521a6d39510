/*
 * Binds a ConstraintLayout layout holding three buttons to typed fields, so callers avoid repeated
 * lookups. inflate produces the view and bind looks up the buttons in order. If a button is
 * missing, bind throws a NullPointerException with that ID's resource name.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FragmentFirstsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button instagramButton;

  @NonNull
  public final Button tiktokButton;

  /**
   * Private; bind is the only caller, so all three buttons are non-null.
   */
  private FragmentFirstsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button facebookButton, @NonNull Button instagramButton,
      @NonNull Button tiktokButton) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.instagramButton = instagramButton;
    this.tiktokButton = tiktokButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_firsts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path can report which button was absent.
    missingId: {
      id = R.id.facebook_button;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.instagram_button;
      Button instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.tiktok_button;
      Button tiktokButton = ViewBindings.findChildViewById(rootView, id);
      if (tiktokButton == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentFirstsBinding((ConstraintLayout) rootView, facebookButton,
          instagramButton, tiktokButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
