/*
 * Binds the dialog_app_rating layout: a RelativeLayout root holding two AppCompatButtons, two
 * ImageViews and two TextViews. inflate builds the tree and forwards it to bind. bind finds each
 * child by ID in declaration order and returns a binding with all six references, or throws naming
 * the first ID not found. The binding keeps only these references.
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

public final class DialogAppRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnRatingNegative;

  @NonNull
  public final AppCompatButton btnRatingPositive;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRating;

  @NonNull
  public final TextView tvSubscription1;

  @NonNull
  public final TextView tvSubscription2;

  private DialogAppRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnRatingNegative, @NonNull AppCompatButton btnRatingPositive,
      @NonNull ImageView imgClose, @NonNull ImageView imgRating,
      @NonNull TextView tvSubscription1, @NonNull TextView tvSubscription2) {
    this.rootView = rootView;
    this.btnRatingNegative = btnRatingNegative;
    this.btnRatingPositive = btnRatingPositive;
    this.imgClose = imgClose;
    this.imgRating = imgRating;
    this.tvSubscription1 = tvSubscription1;
    this.tvSubscription2 = tvSubscription2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params fit parent and the new root is
    // returned; attachment, if asked for, follows through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppRatingBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Checks stop at the first absent view, so later IDs are not reported even if they are also
      // missing.
      id = R.id.btn_rating_negative;
      AppCompatButton btnRatingNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnRatingNegative == null) {
        break missingId;
      }

      id = R.id.btn_rating_positive;
      AppCompatButton btnRatingPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnRatingPositive == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_rating;
      ImageView imgRating = ViewBindings.findChildViewById(rootView, id);
      if (imgRating == null) {
        break missingId;
      }

      id = R.id.tv_subscription_1;
      TextView tvSubscription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription1 == null) {
        break missingId;
      }

      id = R.id.tv_subscription_2;
      TextView tvSubscription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription2 == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new DialogAppRatingBinding((RelativeLayout) rootView, btnRatingNegative,
          btnRatingPositive, imgClose, imgRating, tvSubscription1, tvSubscription2);
    }
    // Converts the numeric ID into its resource name so the exception text identifies the view,
    // for example one ending in id/img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
