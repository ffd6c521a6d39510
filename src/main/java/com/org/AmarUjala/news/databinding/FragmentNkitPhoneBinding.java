/*
 * Gives typed, final access to the fourteen required views of the fragment_nkit_phone layout,
 * including the phone number field, the country code spinner and the send button. inflate builds
 * the layout and passes its root to bind, and bind can also be used alone on a view that already
 * holds the layout. bind resolves the ids one after another and constructs the object only when
 * none is missing. Otherwise it throws a NullPointerException that names the first id it could not
 * find.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class FragmentNkitPhoneBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot; it is kept private while the children are public
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivPhoneBg;

  @NonNull
  public final LinearLayout rlCountryCode;

  @NonNull
  public final LinearLayout rlPhoneNumber;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvNkit1;

  @NonNull
  public final TextView tvNkit2;

  @NonNull
  public final TextView tvNkitError;

  /**
   * Only bind calls this, after every view has been found non-null, so the constructor just copies
   * the references.
   */
  private FragmentNkitPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnSendOtp, @NonNull TextView btnSkip,
      @NonNull EditText etPhoneNumber, @NonNull ImageView ivPhoneBg,
      @NonNull LinearLayout rlCountryCode, @NonNull LinearLayout rlPhoneNumber,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerCountryCode,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvCode, @NonNull TextView tvNkit1,
      @NonNull TextView tvNkit2, @NonNull TextView tvNkitError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendOtp = btnSendOtp;
    this.btnSkip = btnSkip;
    this.etPhoneNumber = etPhoneNumber;
    this.ivPhoneBg = ivPhoneBg;
    this.rlCountryCode = rlCountryCode;
    this.rlPhoneNumber = rlPhoneNumber;
    this.scrollView = scrollView;
    this.spinnerCountryCode = spinnerCountryCode;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvNkit1 = tvNkit1;
    this.tvNkit2 = tvNkit2;
    this.tvNkitError = tvNkitError;
  }

  /**
   * Returns the ConstraintLayout that bind was given, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNkitPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNkitPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false whatever attachToParent says, so inflate returns the
    // new root, not the parent. Layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_nkit_phone, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception comes once root is
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree carries every id checked below.
   */
  @NonNull
  public static FragmentNkitPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id naming the lookup that returned null; control reaches
    // the return only when all fourteen lookups succeed.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send_otp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_phone_bg;
      ImageView ivPhoneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBg == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Example: a layout that has every view except spinner_country_code passes the first eight
      // checks, then breaks here with id set to R.id.spinner_country_code.
      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is some other
      // view type.
      return new FragmentNkitPhoneBinding((ConstraintLayout) rootView, btnBack, btnSendOtp, btnSkip,
          etPhoneNumber, ivPhoneBg, rlCountryCode, rlPhoneNumber, scrollView, spinnerCountryCode,
          toolbar, tvCode, tvNkit1, tvNkit2, tvNkitError);
    }
    // Runs only after a break, converting the failing numeric id to its resource name for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
