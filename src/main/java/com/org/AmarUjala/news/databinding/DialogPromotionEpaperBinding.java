/*
 * Binds the dialog_promotion_epaper layout to eleven typed child views plus the RelativeLayout
 * root. These are a send button, a phone-number EditText, a close ImageButton, an ImageView, two
 * LinearLayout containers, a Spinner and four text views. The inflate overloads build the tree and
 * call bind. bind looks up every child in a fixed order and throws on the first one missing,
 * otherwise it passes all eleven to the private constructor. Instances are immutable, so a caller
 * holds one per inflated dialog and works with the views through the public fields.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogPromotionEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgPromotion;

  /**
   * Typed as LinearLayout despite the rl prefix in its name. The view found for rl_country_code
   * must be a LinearLayout or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlCountryCode;

  @NonNull
  public final LinearLayout rlPhoneNumber;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvNkitError;

  @NonNull
  public final TextView tvPromotion1;

  @NonNull
  public final TextView tvPromotion2;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * eleven views is null.
   */
  private DialogPromotionEpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSendOtp, @NonNull EditText etPhoneNumber,
      @NonNull ImageButton imgClose, @NonNull ImageView imgPromotion,
      @NonNull LinearLayout rlCountryCode, @NonNull LinearLayout rlPhoneNumber,
      @NonNull Spinner spinnerCountryCode, @NonNull TextView tvCode, @NonNull TextView tvNkitError,
      @NonNull TextView tvPromotion1, @NonNull TextView tvPromotion2) {
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.etPhoneNumber = etPhoneNumber;
    this.imgClose = imgClose;
    this.imgPromotion = imgPromotion;
    this.rlCountryCode = rlCountryCode;
    this.rlPhoneNumber = rlPhoneNumber;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tvCode = tvCode;
    this.tvNkitError = tvNkitError;
    this.tvPromotion1 = tvPromotion1;
    this.tvPromotion2 = tvPromotion2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromotionEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromotionEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the result is the layout root rather than the parent, while the
    // parent still shapes its layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_promotion_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromotionEpaperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The views are checked in the order below. When several are missing, only the first in this
      // order appears in the exception, starting with btn_send_otp and then et_phone_number.
      id = R.id.btn_send_otp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_promotion;
      ImageView imgPromotion = ViewBindings.findChildViewById(rootView, id);
      if (imgPromotion == null) {
        break missingId;
      }

      id = R.id.rl_country_code;
      LinearLayout rlCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCountryCode == null) {
        break missingId;
      }

      id = R.id.rl_phone_number;
      LinearLayout rlPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_nkit_error;
      TextView tvNkitError = ViewBindings.findChildViewById(rootView, id);
      if (tvNkitError == null) {
        break missingId;
      }

      id = R.id.tv_promotion_1;
      TextView tvPromotion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion1 == null) {
        break missingId;
      }

      id = R.id.tv_promotion_2;
      TextView tvPromotion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion2 == null) {
        break missingId;
      }

      return new DialogPromotionEpaperBinding((RelativeLayout) rootView, btnSendOtp, etPhoneNumber,
          imgClose, imgPromotion, rlCountryCode, rlPhoneNumber, spinnerCountryCode, tvCode,
          tvNkitError, tvPromotion1, tvPromotion2);
    }
    // Suppose et_phone_number is the first absent view. id was set to R.id.et_phone_number just
    // before its lookup, so the break skips the remaining nine lookups and the constructor.
    // getResourceName then gives a name in the form package:id/et_phone_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
