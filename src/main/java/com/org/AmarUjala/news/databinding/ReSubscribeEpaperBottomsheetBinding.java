/*
 * Binds the re_subscribe_epaper_bottomsheet layout to typed fields: an AppCompatButton, an
 * ImageButton, a RelativeLayout and three text views. Both inflate overloads end in bind, which
 * resolves six ids in a fixed order and leaves the labeled block at the first one not found. The
 * id variable then still holds that value, and it is turned into a resource name for the
 * NullPointerException message. The root is cast to LinearLayout only after every lookup succeeds.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class ReSubscribeEpaperBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view under btn_re_subscribe must be an AppCompatButton or a
   * subclass; the generic lookup result is cast when assigned in bind.
   */
  @NonNull
  public final AppCompatButton btnReSubscribe;

  @NonNull
  public final ImageButton imgCloseDailod;

  /**
   * A RelativeLayout inside the sheet, distinct from the LinearLayout root held in rootView.
   */
  @NonNull
  public final RelativeLayout l1;

  @NonNull
  public final TextView loginwall;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvSubscription1;

  private ReSubscribeEpaperBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReSubscribe, @NonNull ImageButton imgCloseDailod,
      @NonNull RelativeLayout l1, @NonNull TextView loginwall, @NonNull TextView tvNew,
      @NonNull TextView tvSubscription1) {
    this.rootView = rootView;
    this.btnReSubscribe = btnReSubscribe;
    this.imgCloseDailod = imgCloseDailod;
    this.l1 = l1;
    this.loginwall = loginwall;
    this.tvNew = tvNew;
    this.tvSubscription1 = tvSubscription1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReSubscribeEpaperBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against any container, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReSubscribeEpaperBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the returned view the layout root,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.re_subscribe_epaper_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReSubscribeEpaperBottomsheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the message: if both img_closeDailod and loginwall are absent, the
      // break happens at img_closeDailod, so only that name is reported.
      id = R.id.btn_re_subscribe;
      AppCompatButton btnReSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnReSubscribe == null) {
        break missingId;
      }

      id = R.id.img_closeDailod;
      ImageButton imgCloseDailod = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDailod == null) {
        break missingId;
      }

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

      id = R.id.tvNew;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_subscription_1;
      TextView tvSubscription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription1 == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type fails with ClassCastException
      // only after all six children have been found.
      return new ReSubscribeEpaperBottomsheetBinding((LinearLayout) rootView, btnReSubscribe,
          imgCloseDailod, l1, loginwall, tvNew, tvSubscription1);
    }
    // getResources().getResourceName maps the int id back to its package:type/name string, which
    // is more readable in the error than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
