/*
 * Inflates or binds the button_onboarding layout, whose LinearLayout root holds one required
 * AppCompatButton reached through cityName. inflate delegates to bind, which finds that single id
 * and returns the holder, or throws a NullPointerException naming the id when it is absent.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ButtonOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cityName;

  private ButtonOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cityName) {
    this.rootView = rootView;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and then added by hand, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.button_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonOnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.city_name;
      // A view with this id that is not an AppCompatButton causes a ClassCastException here rather
      // than the missing-id error.
      AppCompatButton cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ButtonOnboardingBinding((LinearLayout) rootView, cityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
