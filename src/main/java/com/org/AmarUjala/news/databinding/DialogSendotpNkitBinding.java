/*
 * Provides typed handles to the dialog_sendotp_nkit layout: a RelativeLayout root with eleven
 * children. These are a send button, a phone-number EditText, two ImageViews, two LinearLayout
 * containers, a Spinner and four text views. inflate creates the tree and delegates to bind. bind
 * resolves every child by id, throwing as soon as one is absent, and passes the complete set to
 * the private constructor. All fields are final and non-null for the life of the object.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class DialogSendotpNkitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final EditText etPhoneNumber;

  /**
   * Here the close control is a plain ImageView, so the lookup in bind expects exactly that type.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgNkit;

  @NonNull
  public final LinearLayout rlCountryCode;

  @NonNull
  public final LinearLayout rlPhoneNumber;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvNkit1;

  @NonNull
  public final TextView tvNkit2;

  @NonNull
  public final TextView tvNkitError;

  /**
   * Only bind calls this, after confirming that each of the eleven lookups found a view.
   */
  private DialogSendotpNkitBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSendOtp, @NonNull EditText etPhoneNumber,
      @NonNull ImageView imgClose, @NonNull ImageView imgNkit, @NonNull LinearLayout rlCountryCode,
      @NonNull LinearLayout rlPhoneNumber, @NonNull Spinner spinnerCountryCode,
      @NonNull TextView tvCode, @NonNull TextView tvNkit1, @NonNull TextView tvNkit2,
      @NonNull TextView tvNkitError) {
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.etPhoneNumber = etPhoneNumber;
    this.imgClose = imgClose;
    this.imgNkit = imgNkit;
    this.rlCountryCode = rlCountryCode;
    this.rlPhoneNumber = rlPhoneNumber;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tvCode = tvCode;
    this.tvNkit1 = tvNkit1;
    this.tvNkit2 = tvNkit2;
    this.tvNkitError = tvNkitError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendotpNkitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendotpNkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view the layout root, since inflating with attach true would
    // return the parent instead. Adding to the parent is done manually, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_sendotp_nkit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendotpNkitBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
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
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_nkit;
      ImageView imgNkit = ViewBindings.findChildViewById(rootView, id);
      if (imgNkit == null) {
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
      // findChildViewById returns the view cast to the declared type. A view with this id that is
      // not a Spinner throws a ClassCastException here rather than breaking to the missing-id
      // path.
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_nkit_1;
      TextView tvNkit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNkit1 == null) {
        break missingId;
      }

      id = R.id.tv_nkit_2;
      TextView tvNkit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNkit2 == null) {
        break missingId;
      }

      id = R.id.tv_nkit_error;
      TextView tvNkitError = ViewBindings.findChildViewById(rootView, id);
      if (tvNkitError == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast assumes bind was given a
      // RelativeLayout.
      return new DialogSendotpNkitBinding((RelativeLayout) rootView, btnSendOtp, etPhoneNumber,
          imgClose, imgNkit, rlCountryCode, rlPhoneNumber, spinnerCountryCode, tvCode, tvNkit1,
          tvNkit2, tvNkitError);
    }
    // If only tv_nkit_error is missing, the first ten checks pass and id ends as
    // R.id.tv_nkit_error. The message then names that id, in the form package:id/tv_nkit_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
