/*
 * Binds the coach-mark layout, a LinearLayout with a close icon, two images and a text view.
 * inflate builds the tree and passes the root to bind. bind checks four children in order but
 * takes the master view field from the root itself. The first missing child stops binding with an
 * exception that names it.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class CoachMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout coachMarkMasterView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView text;

  private CoachMarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout coachMarkMasterView, @NonNull ImageView image,
      @NonNull ImageView image1, @NonNull TextView text) {
    this.rootView = rootView;
    this.close = close;
    this.coachMarkMasterView = coachMarkMasterView;
    this.image = image;
    this.image1 = image1;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since it is cast twice, once for coachMarkMasterView and once
   * for the root field.
   */
  @NonNull
  public static CoachMarkBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Cast rather than looked up, so coachMarkMasterView and getRoot() are the same object, and
      // this step can never trigger the missing-view exit.
      LinearLayout coachMarkMasterView = (LinearLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Only reached once close, image, image1 and text are all found, which matches the
      // constructor's non-null parameters.
      return new CoachMarkBinding((LinearLayout) rootView, close, coachMarkMasterView, image, image1,
          text);
    }
    // Because lookups run in order close, image, image1, text, a layout missing both image and
    // text reports image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
