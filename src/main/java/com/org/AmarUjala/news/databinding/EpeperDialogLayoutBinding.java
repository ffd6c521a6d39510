/*
 * Binds the epeper_dialog_layout view: a RelativeLayout root with three TextViews found under the
 * ids cancel_text, okay_text and textview. inflate builds the tree, optionally adds it to a
 * parent, and hands the root to bind; bind can also wrap a view obtained some other way. The
 * holder is produced only when all three lookups succeed.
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

public final class EpeperDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okayText;

  @NonNull
  public final TextView textview;

  private EpeperDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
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
  public static EpeperDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpeperDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params but not attached through it, which
    // keeps the returned view the inflated root that bind expects.
    View root = inflater.inflate(R.layout.epeper_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpeperDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // Lookups go cancel_text, okay_text, textview; if okay_text alone is missing, id still equals
    // R.id.okay_text at the break, and that name goes into the exception.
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

      return new EpeperDialogLayoutBinding((RelativeLayout) rootView, cancelText, okayText,
          textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
