/*
 * Has the same shape as EpaperThumbnailBinding: it holds the root RelativeLayout plus the
 * imgThumbnail ImageView and the tvPage TextView, and differs only in inflating epaper_thumnail.
 * Callers use one of the inflate overloads or hand an existing view to bind, which resolves both
 * ids in order and returns the holder, or throws naming the missing id.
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

public final class EpaperThumnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final TextView tvPage;

  private EpaperThumnailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgThumbnail,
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
  public static EpaperThumnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root has no container to build layout params against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperThumnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_thumnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperThumnailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // The id is assigned before each lookup so that after a break it names the view that failed;
      // for example, with imgThumbnail found and tvPage absent it holds R.id.tvPage.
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

      return new EpaperThumnailBinding((RelativeLayout) rootView, imgThumbnail, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
