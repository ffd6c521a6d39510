/*
 * Binds the dialog_fallback_ad layout, a RelativeLayout root containing an img_ad ImageView and an
 * img_close ImageButton. inflate produces the tree and bind resolves both children by ID, throwing
 * with the resource name of the first one not found.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogFallbackAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAd;

  @NonNull
  public final ImageButton imgClose;

  private DialogFallbackAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAd,
      @NonNull ImageButton imgClose) {
    this.rootView = rootView;
    this.imgAd = imgAd;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFallbackAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFallbackAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; because attachToRoot is false it returns
    // the new root rather than parent, so bind always receives the inflated view itself.
    View root = inflater.inflate(R.layout.dialog_fallback_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFallbackAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_ad;
      ImageView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.img_close;
      // The view found under img_close must be an ImageButton; any other view type there fails at
      // this assignment with ClassCastException.
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      return new DialogFallbackAdBinding((RelativeLayout) rootView, imgAd, imgClose);
    }
    // Reached only after a break, with id holding the ID of the failed lookup, here img_ad or
    // img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
