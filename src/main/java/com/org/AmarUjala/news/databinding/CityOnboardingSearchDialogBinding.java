/*
 * Binds a layout whose root is a single TextView, so the binding has no children to look up. Both
 * inflate overloads create the layout and hand it to bind, which only casts the root.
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

public final class CityOnboardingSearchDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView onboardingSearchDialog;

  private CityOnboardingSearchDialogBinding(@NonNull TextView rootView,
      @NonNull TextView onboardingSearchDialog) {
    this.rootView = rootView;
    this.onboardingSearchDialog = onboardingSearchDialog;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CityOnboardingSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityOnboardingSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies layout params only, and the root is added
    // below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.city_onboarding_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityOnboardingSearchDialogBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException with a clear message instead of one from the cast
    // or constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the dialog text view, so this field and getRoot() return one object. A
    // root that is not a TextView throws ClassCastException.
    TextView onboardingSearchDialog = (TextView) rootView;

    return new CityOnboardingSearchDialogBinding((TextView) rootView, onboardingSearchDialog);
  }
}
