/*
 * Gives typed access to the children of the no_internetconeection_epeper layout, a RelativeLayout
 * root. It looks up the same child ids as NoInternetconeectionBinding (btn_try_again,
 * img_no_internet, no_internet_layout12 and the two text ids) plus l1_header, but inflates a
 * different layout resource. bind checks the six children in a fixed order and throws for the
 * first one missing, so a returned instance always has all six.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class NoInternetconeectionEpeperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ImageView imgNoInternet;

  /**
   * The only child not also bound by NoInternetconeectionBinding; its absence alone is enough for
   * bind to throw.
   */
  @NonNull
  public final LinearLayout l1Header;

  @NonNull
  public final RelativeLayout noInternetLayout12;

  @NonNull
  public final TextView textNoInternet1;

  @NonNull
  public final TextView textNoInternet2;

  private NoInternetconeectionEpeperBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull ImageView imgNoInternet,
      @NonNull LinearLayout l1Header, @NonNull RelativeLayout noInternetLayout12,
      @NonNull TextView textNoInternet1, @NonNull TextView textNoInternet2) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgNoInternet = imgNoInternet;
    this.l1Header = l1Header;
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
  public static NoInternetconeectionEpeperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetconeectionEpeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. The addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.no_internetconeection_epeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetconeectionEpeperBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // id is reassigned before every lookup, so after a break it names the missing view. For
    // example, a layout lacking l1_header fails with a message naming l1_header, after
    // btn_try_again and img_no_internet were found.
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

      id = R.id.l1_header;
      LinearLayout l1Header = ViewBindings.findChildViewById(rootView, id);
      if (l1Header == null) {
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

      return new NoInternetconeectionEpeperBinding((RelativeLayout) rootView, btnTryAgain,
          imgNoInternet, l1Header, noInternetLayout12, textNoInternet1, textNoInternet2);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like Missing
    // required view with ID: <package>:id/l1_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
