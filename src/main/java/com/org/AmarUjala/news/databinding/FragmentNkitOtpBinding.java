/*
 * Ties the views of the fragment_nkit_otp layout to final, typed fields so callers reach each one
 * without a lookup of their own. A caller either uses inflate, which builds the layout from
 * resources and hands the root to bind, or calls bind on a view that already holds this layout.
 * bind looks up all fifteen required children by id in a fixed order and builds the object only if
 * each one is found. The first absent view ends the search with a NullPointerException naming its
 * id, and no object is returned.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FragmentNkitOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and is set once by the private constructor. Each value comes from
   * a lookup that bind has already checked for null, so callers can use these views directly.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnResendOtp;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final AppCompatButton btnVerifyOtp;

  @NonNull
  public final ConstraintLayout clResendExpand;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final ImageView ivPhoneBg;

  @NonNull
  public final LinearLayout rlResend;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout toolbar;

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

  /**
   * Private, so instances come only through bind; it stores the references as given and does no
   * checks of its own.
   */
  private FragmentNkitOtpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnResendOtp, @NonNull TextView btnSkip,
      @NonNull AppCompatButton btnVerifyOtp, @NonNull ConstraintLayout clResendExpand,
      @NonNull EditText etOtp, @NonNull ImageView ivPhoneBg, @NonNull LinearLayout rlResend,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout toolbar, @NonNull TextView tvNkit1,
      @NonNull TextView tvNkit2, @NonNull TextView tvNkit3, @NonNull TextView tvNkit4,
      @NonNull TextView tvNkitError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnResendOtp = btnResendOtp;
    this.btnSkip = btnSkip;
    this.btnVerifyOtp = btnVerifyOtp;
    this.clResendExpand = clResendExpand;
    this.etOtp = etOtp;
    this.ivPhoneBg = ivPhoneBg;
    this.rlResend = rlResend;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvNkit1 = tvNkit1;
    this.tvNkit2 = tvNkit2;
    this.tvNkit3 = tvNkit3;
    this.tvNkit4 = tvNkit4;
    this.tvNkitError = tvNkitError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentNkitOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNkitOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root instead of the parent, while a
    // non-null parent still supplies layout params. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_nkit_otp, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNkitOtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still set to the id
    // that failed. Only the path where all lookups succeed reaches the return.
    missingId: {
      // Example: if btn_back is found but btn_resend_otp is not, id holds R.id.btn_resend_otp at
      // the break and the thrown message names that resource.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_resend_otp;
      AppCompatButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_verify_otp;
      AppCompatButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.cl_resend_expand;
      ConstraintLayout clResendExpand = ViewBindings.findChildViewById(rootView, id);
      if (clResendExpand == null) {
        break missingId;
      }

      id = R.id.et_otp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.iv_phone_bg;
      ImageView ivPhoneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBg == null) {
        break missingId;
      }

      id = R.id.rl_resend;
      LinearLayout rlResend = ViewBindings.findChildViewById(rootView, id);
      if (rlResend == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new FragmentNkitOtpBinding((ConstraintLayout) rootView, btnBack, btnResendOtp,
          btnSkip, btnVerifyOtp, clResendExpand, etOtp, ivPhoneBg, rlResend, scrollView, toolbar,
          tvNkit1, tvNkit2, tvNkit3, tvNkit4, tvNkitError);
    }
    // getResourceName returns the full package:type/entry form, so the message names the id rather
    // than printing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
