/*
 * Binds the dialog_subscription_epaper1 layout to typed fields: an AppCompatButton, an
 * ImageButton, an ImageView and five TextViews under a RelativeLayout root. Both inflate overloads
 * end in bind, and bind can also take a root that is already inflated. bind finds each view by ID
 * once and throws before construction if any is absent, so every field of a built instance is
 * non-null.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogSubscriptionEpaper1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgSubscription;

  @NonNull
  public final TextView loginwall;

  @NonNull
  public final TextView tvSubscription1;

  @NonNull
  public final TextView tvSubscription12;

  @NonNull
  public final TextView tvSubscription2;

  @NonNull
  public final TextView tvSubscription22;

  private DialogSubscriptionEpaper1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSendOtp, @NonNull ImageButton imgClose,
      @NonNull ImageView imgSubscription, @NonNull TextView loginwall,
      @NonNull TextView tvSubscription1, @NonNull TextView tvSubscription12,
      @NonNull TextView tvSubscription2, @NonNull TextView tvSubscription22) {
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.imgClose = imgClose;
    this.imgSubscription = imgSubscription;
    this.loginwall = loginwall;
    this.tvSubscription1 = tvSubscription1;
    this.tvSubscription12 = tvSubscription12;
    this.tvSubscription2 = tvSubscription2;
    this.tvSubscription22 = tvSubscription22;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionEpaper1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionEpaper1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because inflating with attach set to true
    // would return the parent rather than the layout root that bind needs. parent is still given
    // so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.dialog_subscription_epaper1, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionEpaper1Binding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break out of the labelled block it holds
    // the ID that was not found.
    int id;
    // Lookups run in field order and stop at the first null, so only one missing view is reported:
    // if img_close and loginwall were both absent, the message names img_close.
    missingId: {
      id = R.id.btn_send_otp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_subscription;
      ImageView imgSubscription = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscription == null) {
        break missingId;
      }

      id = R.id.loginwall;
      TextView loginwall = ViewBindings.findChildViewById(rootView, id);
      if (loginwall == null) {
        break missingId;
      }

      id = R.id.tv_subscription_1;
      TextView tvSubscription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription1 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_12;
      TextView tvSubscription12 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription12 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_2;
      TextView tvSubscription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription2 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_22;
      TextView tvSubscription22 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription22 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even when every child ID was found.
      return new DialogSubscriptionEpaper1Binding((RelativeLayout) rootView, btnSendOtp, imgClose,
          imgSubscription, loginwall, tvSubscription1, tvSubscription12, tvSubscription2,
          tvSubscription22);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
