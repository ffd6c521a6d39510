/*
 * Binds the epaper_podcast LinearLayout: close and toggle image buttons, two ProgressBar fields
 * named loader and seek bar, and a title text view. inflate creates the tree and hands it to bind,
 * which looks up the five children in a fixed order. bind returns a binding only if every one is
 * found and otherwise throws with the first missing id's resource name.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperPodcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPodcastClose;

  @NonNull
  public final ImageButton btnPodcastToggle;

  @NonNull
  public final ProgressBar loaderPodcast;

  @NonNull
  public final ProgressBar seekBarPodcast;

  @NonNull
  public final TextView tvPodcastTitle;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private EpaperPodcastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPodcastClose, @NonNull ImageButton btnPodcastToggle,
      @NonNull ProgressBar loaderPodcast, @NonNull ProgressBar seekBarPodcast,
      @NonNull TextView tvPodcastTitle) {
    this.rootView = rootView;
    this.btnPodcastClose = btnPodcastClose;
    this.btnPodcastToggle = btnPodcastToggle;
    this.loaderPodcast = loaderPodcast;
    this.seekBarPodcast = seekBarPodcast;
    this.tvPodcastTitle = tvPodcastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the caller receives a detached root.
   */
  @NonNull
  public static EpaperPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.epaper_podcast, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperPodcastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run in declaration order, and that order decides which id the exception reports
      // when several are absent.
      id = R.id.btnPodcastClose;
      ImageButton btnPodcastClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPodcastClose == null) {
        break missingId;
      }

      id = R.id.btnPodcastToggle;
      ImageButton btnPodcastToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnPodcastToggle == null) {
        break missingId;
      }

      id = R.id.loaderPodcast;
      ProgressBar loaderPodcast = ViewBindings.findChildViewById(rootView, id);
      if (loaderPodcast == null) {
        break missingId;
      }

      id = R.id.seekBarPodcast;
      ProgressBar seekBarPodcast = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPodcast == null) {
        break missingId;
      }

      id = R.id.tvPodcastTitle;
      TextView tvPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTitle == null) {
        break missingId;
      }

      // All five children are non-null at this point. A root that is not a LinearLayout still
      // throws ClassCastException here.
      return new EpaperPodcastBinding((LinearLayout) rootView, btnPodcastClose, btnPodcastToggle,
          loaderPodcast, seekBarPodcast, tvPodcastTitle);
    }
    // Reached only by a break, so id names the lookup that failed. With both loaderPodcast and
    // tvPodcastTitle absent, the message names loaderPodcast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
