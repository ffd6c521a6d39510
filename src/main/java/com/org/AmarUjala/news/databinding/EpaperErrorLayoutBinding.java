/*
 * Wraps the RelativeLayout inflated from epaper_error_layout and exposes its retry button, image
 * and two text views as final fields, so callers reach them without repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves every child once and either
 * returns a fully populated binding or throws, so no field is ever left null.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperErrorLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which is the view to set as content or add to a
   * parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ImageView imgNoInternet;

  @NonNull
  public final TextView textNoInternet1;

  @NonNull
  public final TextView textNoInternet2;

  private EpaperErrorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull ImageView imgNoInternet,
      @NonNull TextView textNoInternet1, @NonNull TextView textNoInternet2) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgNoInternet = imgNoInternet;
    this.textNoInternet1 = textNoInternet1;
    this.textNoInternet2 = textNoInternet2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root has no parent and no parent-derived
   * layout params until the caller adds it somewhere.
   */
  @NonNull
  public static EpaperErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false and only added to the parent afterwards,
   * so bind sees the same root whether or not it is attached.
   */
  @NonNull
  public static EpaperErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_error_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperErrorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.img_no_internet;
      ImageView imgNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoInternet == null) {
        break missingId;
      }

      id = R.id.text_no_internet_1;
      TextView textNoInternet1 = ViewBindings.findChildViewById(rootView, id);
      if (textNoInternet1 == null) {
        break missingId;
      }

      id = R.id.text_no_internet_2;
      TextView textNoInternet2 = ViewBindings.findChildViewById(rootView, id);
      if (textNoInternet2 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when every child was
      // found.
      return new EpaperErrorLayoutBinding((RelativeLayout) rootView, btnTryAgain, imgNoInternet,
          textNoInternet1, textNoInternet2);
    }
    // Reached only through a break, so id names the first failed lookup; if both img_no_internet
    // and text_no_internet_2 are absent, the message reports img_no_internet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
