/*
 * Wraps the epaper_thumbnail layout in a holder with final, typed references to its root
 * RelativeLayout, an ImageView and a TextView. Both inflate overloads funnel into bind, and bind
 * can also be called on a view inflated elsewhere. bind looks up each child by id and either
 * builds the holder or throws naming the first child it could not find, so a caller gets a fully
 * populated object or none.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final TextView tvPage;

  private EpaperThumbnailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgThumbnail,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for layout params while
    // still returning the inflated root; with true the inflater would return parent, and bind
    // would then look for the children in the wrong view.
    View root = inflater.inflate(R.layout.epaper_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperThumbnailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      return new EpaperThumbnailBinding((RelativeLayout) rootView, imgThumbnail, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
