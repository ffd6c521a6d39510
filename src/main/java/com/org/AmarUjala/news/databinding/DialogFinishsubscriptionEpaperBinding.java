/*
 * Binds the dialog_finishsubscription_epaper layout: a LinearLayout root with a button, two image
 * buttons, an image, a RelativeLayout named l1 and four text views. inflate builds the tree,
 * attaches it to parent when asked, and passes it to bind, which resolves the nine children by ID
 * in a fixed order. bind returns a binding only when every child is present; otherwise it throws a
 * NullPointerException naming the first absent ID. The resulting object only stores the
 * references.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class DialogFinishsubscriptionEpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSendOtpfinish;

  @NonNull
  public final ImageButton imgClose123;

  @NonNull
  public final ImageButton imgCloseDailod;

  @NonNull
  public final ImageView imgSubscription;

  /**
   * l1 is a child container found by ID, a separate view from the LinearLayout root.
   */
  @NonNull
  public final RelativeLayout l1;

  @NonNull
  public final TextView loginwall;

  @NonNull
  public final TextView tvSubscription1;

  @NonNull
  public final TextView tvSubscription3;

  @NonNull
  public final TextView txt223;

  private DialogFinishsubscriptionEpaperBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSendOtpfinish, @NonNull ImageButton imgClose123,
      @NonNull ImageButton imgCloseDailod, @NonNull ImageView imgSubscription,
      @NonNull RelativeLayout l1, @NonNull TextView loginwall, @NonNull TextView tvSubscription1,
      @NonNull TextView tvSubscription3, @NonNull TextView txt223) {
    this.rootView = rootView;
    this.btnSendOtpfinish = btnSendOtpfinish;
    this.imgClose123 = imgClose123;
    this.imgCloseDailod = imgCloseDailod;
    this.imgSubscription = imgSubscription;
    this.l1 = l1;
    this.loginwall = loginwall;
    this.tvSubscription1 = tvSubscription1;
    this.tvSubscription3 = tvSubscription3;
    this.txt223 = txt223;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinishsubscriptionEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinishsubscriptionEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than parent; addView then
    // attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_finishsubscription_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinishsubscriptionEpaperBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor with id still set to
    // that lookup's ID.
    missingId: {
      id = R.id.btn_send_otpfinish;
      AppCompatButton btnSendOtpfinish = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtpfinish == null) {
        break missingId;
      }

      id = R.id.img_close123;
      ImageButton imgClose123 = ViewBindings.findChildViewById(rootView, id);
      if (imgClose123 == null) {
        break missingId;
      }

      id = R.id.img_closeDailod;
      ImageButton imgCloseDailod = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDailod == null) {
        break missingId;
      }

      id = R.id.img_subscription;
      ImageView imgSubscription = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscription == null) {
        break missingId;
      }

      // Each found view is cast to its declared type on assignment, so a view with ID l1 that is
      // not a RelativeLayout throws ClassCastException here instead of reaching the missing-ID
      // path.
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

      id = R.id.txt223;
      TextView txt223 = ViewBindings.findChildViewById(rootView, id);
      if (txt223 == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded.
      return new DialogFinishsubscriptionEpaperBinding((LinearLayout) rootView, btnSendOtpfinish,
          imgClose123, imgCloseDailod, imgSubscription, l1, loginwall, tvSubscription1,
          tvSubscription3, txt223);
    }
    // Resolves the failing ID to its name, so a layout lacking txt223 yields a message ending in
    // id/txt223.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
