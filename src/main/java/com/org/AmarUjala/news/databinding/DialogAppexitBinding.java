/*
 * Binds the dialog_appexit layout, a LinearLayout root with two required TextViews, exit_txt and
 * stay_txt. inflate builds and optionally attaches the tree, then bind looks up both children and
 * returns the binding, or throws naming the one that is missing.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogAppexitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exitTxt;

  @NonNull
  public final TextView stayTxt;

  private DialogAppexitBinding(@NonNull LinearLayout rootView, @NonNull TextView exitTxt,
      @NonNull TextView stayTxt) {
    this.rootView = rootView;
    this.exitTxt = exitTxt;
    this.stayTxt = stayTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppexitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppexitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_appexit, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppexitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // exit_txt is checked first, so when both views are missing the error names exit_txt.
      id = R.id.exit_txt;
      TextView exitTxt = ViewBindings.findChildViewById(rootView, id);
      if (exitTxt == null) {
        break missingId;
      }

      id = R.id.stay_txt;
      TextView stayTxt = ViewBindings.findChildViewById(rootView, id);
      if (stayTxt == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new DialogAppexitBinding((LinearLayout) rootView, exitTxt, stayTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
