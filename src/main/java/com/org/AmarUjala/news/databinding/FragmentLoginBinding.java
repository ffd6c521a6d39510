/*
 * Holds a typed reference to each view of the fragment_login layout, so callers never look
 * children up by id themselves. An instance comes either from inflate, which builds the layout and
 * can add it to a parent, or from bind, which wraps an already inflated tree. Both paths end in
 * bind, which finds every required child by id and hands them all to the private constructor. The
 * fields are final and set once, and a missing child makes bind throw rather than return a partly
 * filled object.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.org.AmarUjala.news.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ScrollView, so the layout's top element must be a ScrollView;
   * getRoot hands this same view back.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A LoginButton, separate from the plain btnFbLogin button below; bind requires both to be
   * present.
   */
  @NonNull
  public final LoginButton btnFacebook;

  @NonNull
  public final AppCompatButton btnFbLogin;

  @NonNull
  public final AppCompatButton btnForgotPassword;

  @NonNull
  public final AppCompatButton btnGenerateOtp;

  @NonNull
  public final AppCompatButton btnGmailLogin;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final EditText etMobileEmail;

  /**
   * The text field for the password; tlPassword below is its own required TextInputLayout entry,
   * looked up by a different id.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView ivAuLogo;

  @NonNull
  public final LinearLayout orLayout;

  @NonNull
  public final ConstraintLayout socialLogins;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextView tvDummy;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final AppCompatTextView tvTerm;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull LoginButton btnFacebook,
      @NonNull AppCompatButton btnFbLogin, @NonNull AppCompatButton btnForgotPassword,
      @NonNull AppCompatButton btnGenerateOtp, @NonNull AppCompatButton btnGmailLogin,
      @NonNull AppCompatButton btnSignIn, @NonNull AppCompatButton btnSignUp,
      @NonNull AppCompatButton btnSkip, @NonNull EditText etMobileEmail,
      @NonNull TextInputEditText etPassword, @NonNull ImageView ivAuLogo,
      @NonNull LinearLayout orLayout, @NonNull ConstraintLayout socialLogins,
      @NonNull TextInputLayout tlPassword, @NonNull TextView tvDummy, @NonNull TextView tvEmailError,
      @NonNull TextView tvHeader, @NonNull TextView tvLoginError, @NonNull TextView tvOr,
      @NonNull AppCompatTextView tvTerm) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnFbLogin = btnFbLogin;
    this.btnForgotPassword = btnForgotPassword;
    this.btnGenerateOtp = btnGenerateOtp;
    this.btnGmailLogin = btnGmailLogin;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.btnSkip = btnSkip;
    this.etMobileEmail = etMobileEmail;
    this.etPassword = etPassword;
    this.ivAuLogo = ivAuLogo;
    this.orLayout = orLayout;
    this.socialLogins = socialLogins;
    this.tlPassword = tlPassword;
    this.tvDummy = tvDummy;
    this.tvEmailError = tvEmailError;
    this.tvHeader = tvHeader;
    this.tvLoginError = tvLoginError;
    this.tvOr = tvOr;
    this.tvTerm = tvTerm;
  }

  /**
   * Returns the same root instance on every call; this is the view a host puts on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's XML layout params are not
   * resolved against a parent and the view stays detached.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching was asked for, because
    // LayoutInflater would otherwise return the parent instead of the new root; attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds 20 children in a fixed order with findChildViewById, which searches the descendants of
   * rootView by id. The order only matters for which missing id gets reported first.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // id that failed. For example, if btn_sign_in is absent, the first six views are found and
    // then dropped, and id equals R.id.btn_sign_in when control reaches the error path.
    missingId: {
      id = R.id.btn_facebook;
      LoginButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_fb_login;
      AppCompatButton btnFbLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFbLogin == null) {
        break missingId;
      }

      id = R.id.btn_forgot_password;
      AppCompatButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btn_generate_otp;
      AppCompatButton btnGenerateOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateOtp == null) {
        break missingId;
      }

      id = R.id.btn_gmail_login;
      AppCompatButton btnGmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGmailLogin == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      AppCompatButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.et_mobile_email;
      EditText etMobileEmail = ViewBindings.findChildViewById(rootView, id);
      if (etMobileEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_au_logo;
      ImageView ivAuLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAuLogo == null) {
        break missingId;
      }

      id = R.id.or_layout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.social_logins;
      ConstraintLayout socialLogins = ViewBindings.findChildViewById(rootView, id);
      if (socialLogins == null) {
        break missingId;
      }

      id = R.id.tl_password;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.tv_dummy;
      TextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_login_error;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_term;
      AppCompatTextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned views. The ScrollView cast happens only here, so
      // a root of another type fails with ClassCastException, and only after every child was
      // found.
      return new FragmentLoginBinding((ScrollView) rootView, btnFacebook, btnFbLogin,
          btnForgotPassword, btnGenerateOtp, btnGmailLogin, btnSignIn, btnSignUp, btnSkip,
          etMobileEmail, etPassword, ivAuLogo, orLayout, socialLogins, tlPassword, tvDummy,
          tvEmailError, tvHeader, tvLoginError, tvOr, tvTerm);
    }
    // getResourceName gives the id in "package:type/entry" form, so the message names the exact
    // layout element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
