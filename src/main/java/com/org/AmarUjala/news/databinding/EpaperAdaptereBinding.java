/*
 * Wraps the epaper_adaptere layout: a LinearLayout root exposed as relativeLayout as well as
 * through getRoot, holding an ImageView and a TextView found by id. Both inflate overloads call
 * bind, which checks imageView before textView and throws a NullPointerException naming the first
 * one not found.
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

public final class EpaperAdaptereBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed LinearLayout and filled by casting the root, so it is the same object as rootView rather
   * than a separate child.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final TextView textView;

  private EpaperAdaptereBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout relativeLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperAdaptereBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperAdaptereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind receives the LinearLayout root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.epaper_adaptere, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperAdaptereBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No id is set for this step, which cannot fail by null; id still holds R.id.imageView until
      // the next lookup overwrites it.
      LinearLayout relativeLayout = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new EpaperAdaptereBinding((LinearLayout) rootView, imageView, relativeLayout,
          textView);
    }
    // If imageView is absent the message names imageView and textView is never searched; if only
    // textView is absent it names textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
