/*
 * Binds the epaper_promotion_strip RelativeLayout, exposing a promotion button, a cancel image
 * button, a clickable container and a text view. The rlPromotion field is the root itself. inflate
 * builds the tree and passes it to bind, which looks up the four children in order. bind returns a
 * binding only when all four exist and otherwise throws, naming the first missing id.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperPromotionStripBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnPromotion;

  @NonNull
  public final ImageButton cancelButton;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching for an id.
   */
  @NonNull
  public final RelativeLayout rlPromotion;

  @NonNull
  public final RelativeLayout rlPromotionClick;

  @NonNull
  public final TextView tvPromotion;

  /**
   * Only bind calls this, after each looked-up view has been checked for null.
   */
  private EpaperPromotionStripBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnPromotion, @NonNull ImageButton cancelButton,
      @NonNull RelativeLayout rlPromotion, @NonNull RelativeLayout rlPromotionClick,
      @NonNull TextView tvPromotion) {
    this.rootView = rootView;
    this.btnPromotion = btnPromotion;
    this.cancelButton = cancelButton;
    this.rlPromotion = rlPromotion;
    this.rlPromotionClick = rlPromotionClick;
    this.tvPromotion = tvPromotion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root returned is unattached.
   */
  @NonNull
  public static EpaperPromotionStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperPromotionStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while attachToRoot is false lets it build layout params for
    // that parent without adding the view yet.
    View root = inflater.inflate(R.layout.epaper_promotion_strip, parent, false);
    // A null parent with attachToParent true would fail here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperPromotionStripBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_promotion;
      AppCompatButton btnPromotion = ViewBindings.findChildViewById(rootView, id);
      if (btnPromotion == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // findChildViewById looks only at descendants, so the root cannot be found by id and is cast
      // directly. A root of another type throws ClassCastException.
      RelativeLayout rlPromotion = (RelativeLayout) rootView;

      id = R.id.rlPromotionClick;
      RelativeLayout rlPromotionClick = ViewBindings.findChildViewById(rootView, id);
      if (rlPromotionClick == null) {
        break missingId;
      }

      id = R.id.tv_promotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      return new EpaperPromotionStripBinding((RelativeLayout) rootView, btnPromotion, cancelButton,
          rlPromotion, rlPromotionClick, tvPromotion);
    }
    // id holds the first lookup that returned null. If cancel_button is absent, the message names
    // it, and rlPromotionClick and tv_promotion are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
