/*
 * Binds the dialog_layout resource: it holds the root RelativeLayout and three text views found by
 * id. The inflate overloads create the tree and forward it to bind. bind checks every child before
 * anything is built, so a returned object never holds a null view. Callers show getRoot as the
 * dialog content and use the public fields to set text or attach listeners.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okayText;

  @NonNull
  public final TextView textview;

  private DialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView okayText, @NonNull TextView textview) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.okayText = okayText;
    this.textview = textview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout params from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.okay_text;
      TextView okayText = ViewBindings.findChildViewById(rootView, id);
      if (okayText == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a RelativeLayout. A root of any other type fails
      // here with a ClassCastException, after all three child lookups have already succeeded.
      return new DialogLayoutBinding((RelativeLayout) rootView, cancelText, okayText, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
