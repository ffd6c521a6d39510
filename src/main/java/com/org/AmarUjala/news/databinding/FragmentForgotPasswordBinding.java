/*
 * Collects the views of the forgot-password screen into one object with a ConstraintLayout root.
 * These are a nested ConstraintLayout toolbar, a ScrollView, an EditText, submit, sign-in, sign-up
 * and back buttons, an error text, and several labels with their LinearLayout. Callers either
 * inflate the layout or pass an existing root straight to bind. bind resolves twelve child IDs one
 * after another. The first absent ID stops the search and raises a NullPointerException naming it,
 * so a binding is only returned with all twelve views in hand.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etMobileEmail;

  @NonNull
  public final LinearLayout orLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvForgotPassError;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvOtp1;

  @NonNull
  public final TextView tvOtp2;

  /**
   * Private; every instance comes from bind, so each of the twelve fields is non-null.
   */
  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatButton btnSignUp, @NonNull AppCompatButton btnSubmit,
      @NonNull EditText etMobileEmail, @NonNull LinearLayout orLayout,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvForgotPassError, @NonNull TextView tvOr, @NonNull TextView tvOtp1,
      @NonNull TextView tvOtp2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.btnSubmit = btnSubmit;
    this.etMobileEmail = etMobileEmail;
    this.orLayout = orLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvForgotPassError = tvForgotPassError;
    this.tvOr = tvOr;
    this.tvOtp1 = tvOtp1;
    this.tvOtp2 = tvOtp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root for the host to display.
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is built without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id on the view that could not be
    // found.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etMobileEmail;
      EditText etMobileEmail = ViewBindings.findChildViewById(rootView, id);
      if (etMobileEmail == null) {
        break missingId;
      }

      id = R.id.or_layout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // toolbar is a separate ConstraintLayout inside the root, found by ID like the other
      // children rather than taken from the root.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_forgotPass_error;
      TextView tvForgotPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassError == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_otp_1;
      TextView tvOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtp1 == null) {
        break missingId;
      }

      id = R.id.tv_otp_2;
      TextView tvOtp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtp2 == null) {
        break missingId;
      }

      // The cast requires the given view to be a ConstraintLayout; any other type gives a
      // ClassCastException.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, btnBack, btnSignIn,
          btnSignUp, btnSubmit, etMobileEmail, orLayout, scrollView, toolbar, tvForgotPassError,
          tvOr, tvOtp1, tvOtp2);
    }
    // The resource name of the failing ID, not its number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
