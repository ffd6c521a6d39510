/*
 * Gives typed access to the single child of the offline_epaper layout, a ViewPager under a
 * RelativeLayout root. Both inflate methods end in bind, the only path to the private constructor.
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
import androidx.viewpager.widget.ViewPager;

import com.org.AmarUjala.news.R;

public final class OfflineEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPagerMain;

  private OfflineEpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager viewPagerMain) {
    this.rootView = rootView;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offline_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineEpaperBinding bind(@NonNull View rootView) {
    // With one child there is no labelled block: a missing viewPagerMain throws straight away with
    // its resource name, giving a message ending in :id/viewPagerMain.
    int id = R.id.viewPagerMain;
    ViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
    if (viewPagerMain == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a RelativeLayout; a root of another type throws
    // ClassCastException even when the ViewPager was found.
    return new OfflineEpaperBinding((RelativeLayout) rootView, viewPagerMain);
  }
}
