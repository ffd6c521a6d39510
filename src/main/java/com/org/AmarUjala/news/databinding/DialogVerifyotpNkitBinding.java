/*
 * Binds the dialog_verifyotp_nkit layout to typed fields: two AppCompatButtons, an EditText, two
 * ImageViews, two LinearLayouts, a nested RelativeLayout and five TextViews under a RelativeLayout
 * root. Both inflate overloads end in bind, which can also be called on a root inflated elsewhere.
 * bind looks up all thirteen children by ID once and throws before construction if any is missing,
 * so every field of a built instance is non-null and stays bound to the same view for the
 * binding's lifetime.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class DialogVerifyotpNkitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnResendOtp;

  @NonNull
  public final AppCompatButton btnVerifyOtp;

  @NonNull
  public final EditText etOtp;

  /**
   * Typed ImageView here, unlike the ImageButton bound to img_close in the subscription dialog
   * bindings; the lookup casts to the declared type, so this layout's view must be an ImageView or
   * a subclass.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgNkit;

  @NonNull
  public final LinearLayout rlOtp;

  @NonNull
  public final LinearLayout rlResend;

  @NonNull
  public final RelativeLayout rlResendExpand;

  @NonNull
  public final TextView tvNkit1;

  @NonNull
  public final TextView tvNkit2;

  @NonNull
  public final TextView tvNkit3;

  @NonNull
  public final TextView tvNkit4;

  @NonNull
  public final TextView tvNkitError;

  private DialogVerifyotpNkitBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnResendOtp, @NonNull AppCompatButton btnVerifyOtp,
      @NonNull EditText etOtp, @NonNull ImageView imgClose, @NonNull ImageView imgNkit,
      @NonNull LinearLayout rlOtp, @NonNull LinearLayout rlResend,
      @NonNull RelativeLayout rlResendExpand, @NonNull TextView tvNkit1,
      @NonNull TextView tvNkit2, @NonNull TextView tvNkit3, @NonNull TextView tvNkit4,
      @NonNull TextView tvNkitError) {
    this.rootView = rootView;
    this.btnResendOtp = btnResendOtp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.etOtp = etOtp;
    this.imgClose = imgClose;
    this.imgNkit = imgNkit;
    this.rlOtp = rlOtp;
    this.rlResend = rlResend;
    this.rlResendExpand = rlResendExpand;
    this.tvNkit1 = tvNkit1;
    this.tvNkit2 = tvNkit2;
    this.tvNkit3 = tvNkit3;
    this.tvNkit4 = tvNkit4;
    this.tvNkitError = tvNkitError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyotpNkitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyotpNkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, because an attaching inflate would
    // return parent rather than the layout root that bind must receive; parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_verifyotp_nkit, parent, false);
    // The root is added by hand here; a true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyotpNkitBinding bind(@NonNull View rootView) {
    // Assigned each ID right before its lookup, so when the labelled block is left early it names
    // the view that was not found.
    int id;
    // A null result breaks to the error path and skips the constructor. Lookups follow field
    // order, so if both et_otp and tv_nkit_error were missing, only et_otp would be reported.
    missingId: {
      id = R.id.btn_resend_otp;
      AppCompatButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.btn_verify_otp;
      AppCompatButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.et_otp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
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

      id = R.id.rl_otp;
      LinearLayout rlOtp = ViewBindings.findChildViewById(rootView, id);
      if (rlOtp == null) {
        break missingId;
      }

      id = R.id.rl_resend;
      LinearLayout rlResend = ViewBindings.findChildViewById(rootView, id);
      if (rlResend == null) {
        break missingId;
      }

      id = R.id.rl_resend_expand;
      RelativeLayout rlResendExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlResendExpand == null) {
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

      id = R.id.tv_nkit_3;
      TextView tvNkit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNkit3 == null) {
        break missingId;
      }

      id = R.id.tv_nkit_4;
      TextView tvNkit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNkit4 == null) {
        break missingId;
      }

      id = R.id.tv_nkit_error;
      TextView tvNkitError = ViewBindings.findChildViewById(rootView, id);
      if (tvNkitError == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; any other root type throws
      // ClassCastException even though all children were found.
      return new DialogVerifyotpNkitBinding((RelativeLayout) rootView, btnResendOtp, btnVerifyOtp,
          etOtp, imgClose, imgNkit, rlOtp, rlResend, rlResendExpand, tvNkit1, tvNkit2, tvNkit3,
          tvNkit4, tvNkitError);
    }
    // Converts the numeric ID into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
