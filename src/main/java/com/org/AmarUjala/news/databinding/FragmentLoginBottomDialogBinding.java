/*
 * Holds a typed reference to each view of the fragment_login_bottom_dialog layout, whose top
 * element is a RelativeLayout. Callers get an instance from inflate, which builds the layout and
 * can add it to a parent, or from bind, which wraps an existing tree. Both end in bind: it looks
 * up every required child by id, reports the first one missing by throwing, and otherwise passes
 * all of them to the private constructor. The object holds only these final references, and they
 * never change after construction.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FragmentLoginBottomDialogBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so getRoot returns the layout's top element as
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnGenerateOtp;

  @NonNull
  public final AppCompatButton btnGmailLogin;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final LinearLayout orLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared and looked up as a LinearLayout, as is rlPhoneNumber below.
   */
  @NonNull
  public final LinearLayout rlCountryCode;

  @NonNull
  public final LinearLayout rlPhoneNumber;

  /**
   * A RelativeLayout in this layout, whereas the login layout's social_logins is a
   * ConstraintLayout; code shared between the two bindings cannot rely on one type.
   */
  @NonNull
  public final RelativeLayout socialLogins;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDummy;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvNkitError;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPasinda;

  @NonNull
  public final AppCompatTextView tvTerm;

  /**
   * Private so instances only come from bind, which has already checked each argument for null.
   */
  private FragmentLoginBottomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnGenerateOtp,
      @NonNull AppCompatButton btnGmailLogin, @NonNull EditText etName,
      @NonNull EditText etPhoneNumber, @NonNull ImageButton imgClose,
      @NonNull LinearLayout orLayout, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rlCountryCode, @NonNull LinearLayout rlPhoneNumber,
      @NonNull RelativeLayout socialLogins, @NonNull Spinner spinnerCountryCode,
      @NonNull TextView tvCode, @NonNull TextView tvDummy, @NonNull TextView tvLoginError,
      @NonNull TextView tvNkitError, @NonNull TextView tvOr, @NonNull TextView tvPasinda,
      @NonNull AppCompatTextView tvTerm) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGenerateOtp = btnGenerateOtp;
    this.btnGmailLogin = btnGmailLogin;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.imgClose = imgClose;
    this.orLayout = orLayout;
    this.progressBar = progressBar;
    this.rlCountryCode = rlCountryCode;
    this.rlPhoneNumber = rlPhoneNumber;
    this.socialLogins = socialLogins;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tvCode = tvCode;
    this.tvDummy = tvDummy;
    this.tvLoginError = tvLoginError;
    this.tvNkitError = tvNkitError;
    this.tvOr = tvOr;
    this.tvPasinda = tvPasinda;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without a parent and is left
   * detached.
   */
  @NonNull
  public static FragmentLoginBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching was asked for, so the inflater returns
    // the new root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_login_bottom_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up 19 children in a fixed order with findChildViewById, which searches the descendants
   * of rootView. The first lookup that returns null decides which id the exception names.
   */
  @NonNull
  public static FragmentLoginBottomDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if img_close is missing, the five views before it are found and then dropped, and
    // id equals R.id.img_close when the error path runs.
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      id = R.id.or_layout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      // This id is spelled progress_Bar and the tvPasinda id below has no underscores, so renaming
      // either field does not change which layout id bind searches for.
      id = R.id.progress_Bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.social_logins;
      RelativeLayout socialLogins = ViewBindings.findChildViewById(rootView, id);
      if (socialLogins == null) {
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

      id = R.id.tv_dummy;
      TextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tv_login_error;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = R.id.tv_nkit_error;
      TextView tvNkitError = ViewBindings.findChildViewById(rootView, id);
      if (tvNkitError == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvPasinda;
      TextView tvPasinda = ViewBindings.findChildViewById(rootView, id);
      if (tvPasinda == null) {
        break missingId;
      }

      id = R.id.tv_term;
      AppCompatTextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeeded. The RelativeLayout cast happens only here, so
      // a root of another type fails with ClassCastException after all the children were found.
      return new FragmentLoginBottomDialogBinding((RelativeLayout) rootView, btnContinue,
          btnGenerateOtp, btnGmailLogin, etName, etPhoneNumber, imgClose, orLayout, progressBar,
          rlCountryCode, rlPhoneNumber, socialLogins, spinnerCountryCode, tvCode, tvDummy,
          tvLoginError, tvNkitError, tvOr, tvPasinda, tvTerm);
    }
    // getResourceName gives the "package:type/entry" name of the id that failed, which the message
    // quotes so the missing element can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
