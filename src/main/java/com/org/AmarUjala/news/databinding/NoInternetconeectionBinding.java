/*
 * Gives typed access to the children of the no_internetconeection layout: a RelativeLayout root
 * holding a try-again button, an image, a nested RelativeLayout and two text views. inflate builds
 * the layout and passes the root to bind, which checks each child in a fixed order and throws for
 * the first one missing. Any instance bind returns therefore has all five children.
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

public final class NoInternetconeectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ImageView imgNoInternet;

  /**
   * Found by id lookup like the other children, so it is a separate view from the root returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout noInternetLayout12;

  @NonNull
  public final TextView textNoInternet1;

  @NonNull
  public final TextView textNoInternet2;

  private NoInternetconeectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull ImageView imgNoInternet,
      @NonNull RelativeLayout noInternetLayout12, @NonNull TextView textNoInternet1,
      @NonNull TextView textNoInternet2) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgNoInternet = imgNoInternet;
    this.noInternetLayout12 = noInternetLayout12;
    this.textNoInternet1 = textNoInternet1;
    this.textNoInternet2 = textNoInternet2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetconeectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetconeectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attachToRoot false, so parent only supplies
    // layout parameters. Attaching happens through addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.no_internetconeection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetconeectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id set to the view that was not found. If btn_try_again and
    // img_no_internet exist but no_internet_layout12 does not, the message names
    // no_internet_layout12 and the two text views are not looked up.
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

      id = R.id.no_internet_layout12;
      RelativeLayout noInternetLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout12 == null) {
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

      return new NoInternetconeectionBinding((RelativeLayout) rootView, btnTryAgain, imgNoInternet,
          noInternetLayout12, textNoInternet1, textNoInternet2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
