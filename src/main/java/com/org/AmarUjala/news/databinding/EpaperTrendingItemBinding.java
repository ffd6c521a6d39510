/*
 * Binds the epaper_trending_item layout to final typed fields: a LinearLayout root holding an
 * ImageView, a nested RelativeLayout, four TextViews and a plain View. Either inflate overload
 * creates the view tree and passes its root to bind, which can also be called on a view inflated
 * elsewhere. bind resolves the seven ids one by one, and the private constructor runs only after
 * every lookup succeeds, so the fields never hold null.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperTrendingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEpaperNews;

  @NonNull
  public final RelativeLayout rlEpaperTrending;

  @NonNull
  public final TextView tvEpaperCategory;

  @NonNull
  public final TextView tvEpaperDate;

  @NonNull
  public final TextView tvEpaperDot;

  @NonNull
  public final TextView tvEpaperNewsTitle;

  /**
   * This field is typed only as View, so any widget under view_epaper satisfies the lookup.
   */
  @NonNull
  public final View viewEpaper;

  private EpaperTrendingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEpaperNews, @NonNull RelativeLayout rlEpaperTrending,
      @NonNull TextView tvEpaperCategory, @NonNull TextView tvEpaperDate,
      @NonNull TextView tvEpaperDot, @NonNull TextView tvEpaperNewsTitle,
      @NonNull View viewEpaper) {
    this.rootView = rootView;
    this.ivEpaperNews = ivEpaperNews;
    this.rlEpaperTrending = rlEpaperTrending;
    this.tvEpaperCategory = tvEpaperCategory;
    this.tvEpaperDate = tvEpaperDate;
    this.tvEpaperDot = tvEpaperDot;
    this.tvEpaperNewsTitle = tvEpaperNewsTitle;
    this.viewEpaper = viewEpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperTrendingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperTrendingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the inflater would then
    // return parent instead of the new root; the attaching is done by hand below.
    View root = inflater.inflate(R.layout.epaper_trending_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperTrendingItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, and the id in hand at that point is
    // the one reported, so a layout missing both tv_epaper_date and view_epaper reports only
    // tv_epaper_date.
    missingId: {
      id = R.id.iv_epaper_news;
      ImageView ivEpaperNews = ViewBindings.findChildViewById(rootView, id);
      if (ivEpaperNews == null) {
        break missingId;
      }

      id = R.id.rl_epaper_trending;
      RelativeLayout rlEpaperTrending = ViewBindings.findChildViewById(rootView, id);
      if (rlEpaperTrending == null) {
        break missingId;
      }

      id = R.id.tv_epaper_category;
      TextView tvEpaperCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperCategory == null) {
        break missingId;
      }

      id = R.id.tv_epaper_date;
      TextView tvEpaperDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperDate == null) {
        break missingId;
      }

      id = R.id.tv_epaper_dot;
      TextView tvEpaperDot = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperDot == null) {
        break missingId;
      }

      id = R.id.tv_epaper_news_title;
      TextView tvEpaperNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperNewsTitle == null) {
        break missingId;
      }

      id = R.id.view_epaper;
      View viewEpaper = ViewBindings.findChildViewById(rootView, id);
      if (viewEpaper == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups return non-null; the root cast throws
      // ClassCastException if the given view is not a LinearLayout.
      return new EpaperTrendingItemBinding((LinearLayout) rootView, ivEpaperNews, rlEpaperTrending,
          tvEpaperCategory, tvEpaperDate, tvEpaperDot, tvEpaperNewsTitle, viewEpaper);
    }
    // getResourceName turns the int id into its package:type/entry text, so the message shows the
    // id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
