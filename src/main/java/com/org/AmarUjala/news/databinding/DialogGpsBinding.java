/*
 * Wraps the dialog_gps layout so callers reach its root and three text views as typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds each child by id and passes them to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. Every field is set once and never changes
 * afterwards.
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

public final class DialogGpsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okayText;

  @NonNull
  public final TextView textview;

  private DialogGpsBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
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
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the returned view the layout's
    // own root rather than the parent, which bind needs. Attaching then happens separately, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpsBinding bind(@NonNull View rootView) {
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

      return new DialogGpsBinding((RelativeLayout) rootView, cancelText, okayText, textview);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
