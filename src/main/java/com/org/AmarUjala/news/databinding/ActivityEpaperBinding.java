/*
 * Gives typed access to the views of the activity_epaper layout: a RelativeLayout root plus image,
 * container, pager, shimmer, app bar and RecyclerView children. Both inflate methods build the
 * tree and pass its root to bind, and bind resolves each child by id in a fixed order before
 * calling the private constructor. The root is used twice, as rootView and as r1Epaper, so those
 * two fields always refer to one object. A missing child stops binding with a NullPointerException
 * that names the first id not found. Callers cannot skip the checks, because no other way to build
 * a binding exists.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.org.AmarUjala.news.Epaper.EPaperViewPager;
import com.org.AmarUjala.news.R;

/**
 * Fields are final and assigned once in the constructor, so the references never change for the
 * life of the binding.
 */
public final class ActivityEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final LinearLayout layoutrelative;

  @NonNull
  public final LinearLayout layoutrelativeclip;

  @NonNull
  public final RelativeLayout noInternetLayout;

  @NonNull
  public final EPaperViewPager pager;

  /**
   * Not found by id; it is the root view itself, cast in bind.
   */
  @NonNull
  public final RelativeLayout r1Epaper;

  @NonNull
  public final RelativeLayout rlPodcastContainer;

  @NonNull
  public final LinearLayout rlThumbnail;

  @NonNull
  public final RelativeLayout rlWebView;

  @NonNull
  public final ImageView shimmerPlaceholder;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppBarLayout tabanimAppbar;

  @NonNull
  public final RecyclerView thumbnailRecycler;

  /**
   * Private, reached only from bind after all thirteen child lookups have succeeded.
   */
  private ActivityEpaperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cross,
      @NonNull LinearLayout layoutrelative, @NonNull LinearLayout layoutrelativeclip,
      @NonNull RelativeLayout noInternetLayout, @NonNull EPaperViewPager pager,
      @NonNull RelativeLayout r1Epaper, @NonNull RelativeLayout rlPodcastContainer,
      @NonNull LinearLayout rlThumbnail, @NonNull RelativeLayout rlWebView,
      @NonNull ImageView shimmerPlaceholder, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull AppBarLayout tabanimAppbar, @NonNull RecyclerView thumbnailRecycler) {
    this.rootView = rootView;
    this.cross = cross;
    this.layoutrelative = layoutrelative;
    this.layoutrelativeclip = layoutrelativeclip;
    this.noInternetLayout = noInternetLayout;
    this.pager = pager;
    this.r1Epaper = r1Epaper;
    this.rlPodcastContainer = rlPodcastContainer;
    this.rlThumbnail = rlThumbnail;
    this.rlWebView = rlWebView;
    this.shimmerPlaceholder = shimmerPlaceholder;
    this.shimmerView = shimmerView;
    this.tabanimAppbar = tabanimAppbar;
    this.thumbnailRecycler = thumbnailRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent or parent-based layout params, so the caller must
    // attach it, for example by setting it as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that the layout's own root is returned; inflate with true would
    // return parent instead. The parent still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_epaper, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpaperBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id left on the failing id. Only a
    // missing view reaches the throw below, since success returns from inside.
    missingId: {
      // Lookups run in declaration order, so when several views are missing, only the first in
      // this sequence is reported. For example, if both pager and shimmer_view are absent, the
      // error names pager.
      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.layoutrelative;
      LinearLayout layoutrelative = ViewBindings.findChildViewById(rootView, id);
      if (layoutrelative == null) {
        break missingId;
      }

      id = R.id.layoutrelativeclip;
      LinearLayout layoutrelativeclip = ViewBindings.findChildViewById(rootView, id);
      if (layoutrelativeclip == null) {
        break missingId;
      }

      id = R.id.no_internet_layout;
      RelativeLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      EPaperViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; the same cast is repeated
      // for the constructor's rootView argument.
      RelativeLayout r1Epaper = (RelativeLayout) rootView;

      id = R.id.rl_podcast_container;
      RelativeLayout rlPodcastContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPodcastContainer == null) {
        break missingId;
      }

      id = R.id.rlThumbnail;
      LinearLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = R.id.rlWebView;
      RelativeLayout rlWebView = ViewBindings.findChildViewById(rootView, id);
      if (rlWebView == null) {
        break missingId;
      }

      id = R.id.shimmer_placeholder;
      ImageView shimmerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPlaceholder == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tabanim_appbar;
      AppBarLayout tabanimAppbar = ViewBindings.findChildViewById(rootView, id);
      if (tabanimAppbar == null) {
        break missingId;
      }

      id = R.id.thumbnailRecycler;
      RecyclerView thumbnailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      // Reached only when every id resolved, so every @NonNull field is filled.
      return new ActivityEpaperBinding((RelativeLayout) rootView, cross, layoutrelative,
          layoutrelativeclip, noInternetLayout, pager, r1Epaper, rlPodcastContainer, rlThumbnail,
          rlWebView, shimmerPlaceholder, shimmerView, tabanimAppbar, thumbnailRecycler);
    }
    // getResourceName turns the numeric id into its "<package>:id/<name>" form, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
