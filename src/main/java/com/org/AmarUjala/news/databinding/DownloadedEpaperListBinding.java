/*
 * Binds the downloaded_epaper_list layout, whose root must be a RelativeLayout holding a PhotoView
 * with ID idIVImage12. bind needs only one lookup, so it checks that view directly instead of
 * using a labelled block, and it exposes the root twice: as getRoot and as the public field r1.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.org.AmarUjala.news.R;

public final class DownloadedEpaperListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView idIVImage12;

  @NonNull
  public final RelativeLayout r1;

  private DownloadedEpaperListBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView idIVImage12, @NonNull RelativeLayout r1) {
    this.rootView = rootView;
    this.idIVImage12 = idIVImage12;
    this.r1 = r1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadedEpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadedEpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflater returns the layout root for bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.downloaded_epaper_list, parent, false);
    // When attachToParent is true, parent must be non-null for this manual addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadedEpaperListBinding bind(@NonNull View rootView) {
    // Only idIVImage12 is searched for; if it is absent, bind throws with its resource name before
    // building an instance.
    PhotoView idIVImage12 = ViewBindings.findChildViewById(rootView, R.id.idIVImage12);
    if (idIVImage12 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.idIVImage12);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // r1 is the root view itself, so it needs no lookup and is the same object that getRoot
    // returns.
    RelativeLayout r1 = (RelativeLayout) rootView;

    return new DownloadedEpaperListBinding((RelativeLayout) rootView, idIVImage12, r1);
  }
}
