/*
 * Binds the dialog_subscription_epaper layout to typed fields: two AppCompatButtons, an
 * ImageButton, an ImageView, a nested RelativeLayout and six TextViews under a RelativeLayout
 * root. Both inflate overloads end in bind, which can also wrap a root inflated elsewhere. bind
 * resolves all eleven child views by ID before construction and throws on the first one it cannot
 * find, so a built instance never holds a null field and callers can read the public fields
 * directly.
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

public final class DialogSubscriptionEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final AppCompatButton btnSendOtpEpapwe;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgSubscription;

  @NonNull
  public final RelativeLayout l1;

  @NonNull
  public final TextView loginwall;

  @NonNull
  public final TextView tvSubscription1;

  @NonNull
  public final TextView tvSubscription3;

  @NonNull
  public final TextView tvSubscription51;

  @NonNull
  public final TextView txtview;

  @NonNull
  public final TextView txtviewse;

  private DialogSubscriptionEpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSendOtp, @NonNull AppCompatButton btnSendOtpEpapwe,
      @NonNull ImageButton imgClose, @NonNull ImageView imgSubscription,
      @NonNull RelativeLayout l1, @NonNull TextView loginwall,
      @NonNull TextView tvSubscription1, @NonNull TextView tvSubscription3,
      @NonNull TextView tvSubscription51, @NonNull TextView txtview, @NonNull TextView txtviewse) {
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.btnSendOtpEpapwe = btnSendOtpEpapwe;
    this.imgClose = imgClose;
    this.imgSubscription = imgSubscription;
    this.l1 = l1;
    this.loginwall = loginwall;
    this.tvSubscription1 = tvSubscription1;
    this.tvSubscription3 = tvSubscription3;
    this.tvSubscription51 = tvSubscription51;
    this.txtview = txtview;
    this.txtviewse = txtviewse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, since attaching there would make it return the parent
    // instead of the layout root; parent is passed only so the root receives matching layout
    // params.
    View root = inflater.inflate(R.layout.dialog_subscription_epaper, parent, false);
    // Manual attach step; it requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionEpaperBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, once the labelled block is left by break, it identifies
    // the view that failed.
    int id;
    // Each failed lookup jumps past the constructor to the error path below. Checks follow field
    // order, so with btn_send_otpEpapwe and txtviewse both missing only btn_send_otpEpapwe is
    // named.
    missingId: {
      id = R.id.btn_send_otp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btn_send_otpEpapwe;
      AppCompatButton btnSendOtpEpapwe = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtpEpapwe == null) {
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

      // l1 is found by ID like the other children, so the layout needs a RelativeLayout with this
      // ID apart from the root, which is not searched.
      id = R.id.l1;
      RelativeLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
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

      id = R.id.tv_subscription_3;
      TextView tvSubscription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription3 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_51;
      TextView tvSubscription51 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription51 == null) {
        break missingId;
      }

      id = R.id.txtview;
      TextView txtview = ViewBindings.findChildViewById(rootView, id);
      if (txtview == null) {
        break missingId;
      }

      id = R.id.txtviewse;
      TextView txtviewse = ViewBindings.findChildViewById(rootView, id);
      if (txtviewse == null) {
        break missingId;
      }

      // Casting the root means the layout's top-level view must be a RelativeLayout, or this line
      // throws ClassCastException.
      return new DialogSubscriptionEpaperBinding((RelativeLayout) rootView, btnSendOtp,
          btnSendOtpEpapwe, imgClose, imgSubscription, l1, loginwall, tvSubscription1,
          tvSubscription3, tvSubscription51, txtview, txtviewse);
    }
    // The integer ID is mapped back to its resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
