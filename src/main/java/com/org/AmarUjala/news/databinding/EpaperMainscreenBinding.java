/*
 * Binds the epaper_mainscreen LinearLayout, exposing a paynow button and the epaper RecyclerView.
 * inflate builds the tree and passes it to bind, which looks up both children and returns a
 * binding only when both exist.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperMainscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button paynow;

  @NonNull
  public final RecyclerView recyclerViewEpaper;

  private EpaperMainscreenBinding(@NonNull LinearLayout rootView, @NonNull Button paynow,
      @NonNull RecyclerView recyclerViewEpaper) {
    this.rootView = rootView;
    this.paynow = paynow;
    this.recyclerViewEpaper = recyclerViewEpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root stays detached until the caller adds it.
   */
  @NonNull
  public static EpaperMainscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperMainscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_mainscreen, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperMainscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.paynow;
      Button paynow = ViewBindings.findChildViewById(rootView, id);
      if (paynow == null) {
        break missingId;
      }

      // Reached only when paynow was found, so a failure here always reports recyclerView_epaper.
      id = R.id.recyclerView_epaper;
      RecyclerView recyclerViewEpaper = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEpaper == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new EpaperMainscreenBinding((LinearLayout) rootView, paynow, recyclerViewEpaper);
    }
    // id holds the first failed lookup. If both views are absent, the message names paynow,
    // because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
