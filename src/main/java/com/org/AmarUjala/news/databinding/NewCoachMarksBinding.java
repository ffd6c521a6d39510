/*
 * Gives typed access to the children of the new_coach_marks layout: a ConstraintLayout root, one
 * ImageView and two TextViews. Both inflate methods end in bind, and bind can also take a root
 * that was inflated elsewhere. bind is the only caller of the private constructor, so every
 * returned object holds all three children.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class NewCoachMarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOkCoachMarks;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private NewCoachMarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnOkCoachMarks, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.btnOkCoachMarks = btnOkCoachMarks;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCoachMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCoachMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout parameters. The
    // addView below does the attaching, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.new_coach_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCoachMarksBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so only the first missing
    // child in lookup order is named. If btnOkCoachMarks exists but textView3 does not, the
    // message names textView3 and textView4 is never looked up.
    missingId: {
      id = R.id.btnOkCoachMarks;
      ImageView btnOkCoachMarks = ViewBindings.findChildViewById(rootView, id);
      if (btnOkCoachMarks == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new NewCoachMarksBinding((ConstraintLayout) rootView, btnOkCoachMarks, textView3,
          textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
