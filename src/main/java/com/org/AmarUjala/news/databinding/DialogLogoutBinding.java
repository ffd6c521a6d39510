/*
 * Gives typed access to the dialog_logout layout: a RelativeLayout root holding an
 * AppCompatButton, an ImageView and a TextView. inflate creates the tree from the resource and
 * delegates to bind. bind resolves each child by id, stops at the first one absent, and otherwise
 * passes all three to the private constructor. Fields are final and non-null once an instance
 * exists.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final TextView textLogoutPopup;

  private DialogLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull ImageView imgLogout,
      @NonNull TextView textLogoutPopup) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgLogout = imgLogout;
    this.textLogoutPopup = textLogoutPopup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets layout params be built for that parent, yet still
    // returns the inflated root. A true attachToParent with a null parent would fail on addView.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.img_logout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.text_logout_popup;
      TextView textLogoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (textLogoutPopup == null) {
        break missingId;
      }

      return new DialogLogoutBinding((RelativeLayout) rootView, btnTryAgain, imgLogout,
          textLogoutPopup);
    }
    // If img_logout is absent, the button check has passed and id is R.id.img_logout. The message
    // then ends with that id's name, in the form package:id/img_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
