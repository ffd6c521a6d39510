/*
 * Binds the twenty-two required views of the fragment_nkit_register layout to typed, final fields.
 * These include the name, email, date-of-birth and password fields, two checkboxes, several error
 * text views, and the create-account and sign-in buttons. Callers get an instance from inflate,
 * which inflates the layout and passes its root on, or straight from bind on an existing root.
 * bind checks each id in turn and builds the object only when all are present; otherwise it throws
 * a NullPointerException naming the first id not found.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.org.AmarUjala.news.R;

public final class FragmentNkitRegisterBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final CheckBox cbOffer;

  @NonNull
  public final CheckBox cbTerm;

  @NonNull
  public final EditText dob;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView errorMessage;

  /**
   * Typed as the Material TextInputEditText rather than EditText, so callers can use that subclass
   * without casting.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final RelativeLayout rlOffer;

  @NonNull
  public final RelativeLayout rlTerm;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The Material TextInputLayout found under tl_password. It is bound separately from etPassword,
   * and both must be present for bind to succeed.
   */
  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvDobError;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvNameError;

  /**
   * tvOffer and tvTerms are typed as AppCompatTextView, unlike the other text views, so they
   * expose that class's API directly.
   */
  @NonNull
  public final AppCompatTextView tvOffer;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * Takes the root plus one argument per field, twenty-three in all, in the same order bind passes
   * them. It only assigns and never checks.
   */
  private FragmentNkitRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull AppCompatButton btnCreateAccount,
      @NonNull AppCompatButton btnSignIn, @NonNull CheckBox cbOffer, @NonNull CheckBox cbTerm,
      @NonNull EditText dob, @NonNull EditText email, @NonNull TextView errorMessage,
      @NonNull TextInputEditText etPassword, @NonNull EditText fullName,
      @NonNull RelativeLayout rlOffer, @NonNull RelativeLayout rlTerm,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout tlPassword,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvDobError, @NonNull TextView tvEmailError,
      @NonNull TextView tvNameError, @NonNull AppCompatTextView tvOffer,
      @NonNull TextView tvPasswordError, @NonNull TextView tvSignUp,
      @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateAccount = btnCreateAccount;
    this.btnSignIn = btnSignIn;
    this.cbOffer = cbOffer;
    this.cbTerm = cbTerm;
    this.dob = dob;
    this.email = email;
    this.errorMessage = errorMessage;
    this.etPassword = etPassword;
    this.fullName = fullName;
    this.rlOffer = rlOffer;
    this.rlTerm = rlTerm;
    this.scrollView = scrollView;
    this.tlPassword = tlPassword;
    this.toolbar = toolbar;
    this.tvDobError = tvDobError;
    this.tvEmailError = tvEmailError;
    this.tvNameError = tvNameError;
    this.tvOffer = tvOffer;
    this.tvPasswordError = tvPasswordError;
    this.tvSignUp = tvSignUp;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNkitRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the caller to add the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNkitRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so this call always returns the inflated root that bind
    // expects. When a parent is given, it still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_nkit_register, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree holds every id looked up below, because it
   * is cast at the end.
   */
  @NonNull
  public static FragmentNkitRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, with id left at the lookup that found nothing.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cbOffer;
      CheckBox cbOffer = ViewBindings.findChildViewById(rootView, id);
      if (cbOffer == null) {
        break missingId;
      }

      id = R.id.cbTerm;
      CheckBox cbTerm = ViewBindings.findChildViewById(rootView, id);
      if (cbTerm == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, and the search stops at the first
      // miss. So if both dob and email were missing, the error would report dob.
      id = R.id.dob;
      EditText dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fullName;
      EditText fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.rlOffer;
      RelativeLayout rlOffer = ViewBindings.findChildViewById(rootView, id);
      if (rlOffer == null) {
        break missingId;
      }

      id = R.id.rlTerm;
      RelativeLayout rlTerm = ViewBindings.findChildViewById(rootView, id);
      if (rlTerm == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tl_password;
      TextInputLayout tlPassword = ViewBindings.findChildViewById(rootView, id);
      if (tlPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_dob_error;
      TextView tvDobError = ViewBindings.findChildViewById(rootView, id);
      if (tvDobError == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_name_error;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_password_error;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentNkitRegisterBinding((ConstraintLayout) rootView, btnBack, btnCreateAccount,
          btnSignIn, cbOffer, cbTerm, dob, email, errorMessage, etPassword, fullName, rlOffer,
          rlTerm, scrollView, tlPassword, toolbar, tvDobError, tvEmailError, tvNameError, tvOffer,
          tvPasswordError, tvSignUp, tvTerms);
    }
    // Turns the stored numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
