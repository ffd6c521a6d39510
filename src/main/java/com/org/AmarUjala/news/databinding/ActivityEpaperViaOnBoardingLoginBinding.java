/*
 * Gives typed access to the activity_epaper_via_on_boarding_login layout, whose only bound view is
 * its ConstraintLayout root. Because no children are looked up, bind never fails for a missing id;
 * it only checks for null and casts.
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

public final class ActivityEpaperViaOnBoardingLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root to it rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout newOnBoardingActivity;

  private ActivityEpaperViaOnBoardingLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout newOnBoardingActivity) {
    this.rootView = rootView;
    this.newOnBoardingActivity = newOnBoardingActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpaperViaOnBoardingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpaperViaOnBoardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned rather than parent, which only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_epaper_via_on_boarding_login, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpaperViaOnBoardingLoginBinding bind(@NonNull View rootView) {
    // Rejects a null root at once, with the parameter name as the message, since no later lookup
    // would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout newOnBoardingActivity = (ConstraintLayout) rootView;
    return new ActivityEpaperViaOnBoardingLoginBinding((ConstraintLayout) rootView, newOnBoardingActivity);
  }
}
