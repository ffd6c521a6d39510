/*
 * Binds the eperlist layout: a RelativeLayout root over ten children, including a RecyclerView, a
 * ShimmerFrameLayout, a CustomPhotoView, an AppCompatButton, a ScrollView and the views under the
 * img_no_internet and text_no_internet ids. Both inflate overloads end in bind, which resolves
 * each id in turn and constructs the holder only when every one is present. Every field is final
 * and non-null once built, so callers can reach any child directly without their own lookups or
 * null checks.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.native_epaper.CustomPhotoView;

public final class EperlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnReadMore;

  @NonNull
  public final CustomPhotoView idIVImage;

  @NonNull
  public final ImageView imgNoInternet;

  @NonNull
  public final RelativeLayout imgNoInternetR1;

  @NonNull
  public final ScrollView r1;

  @NonNull
  public final RecyclerView rvNewsList;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextView textNoInternet1;

  @NonNull
  public final TextView textNoInternet2;

  @NonNull
  public final TextView tvCityTitle;

  /**
   * textNoInternet1 and textNoInternet2 are adjacent TextView parameters, so swapping them here or
   * at the call in bind still compiles but crosses the two fields.
   */
  private EperlistBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnReadMore,
      @NonNull CustomPhotoView idIVImage, @NonNull ImageView imgNoInternet,
      @NonNull RelativeLayout imgNoInternetR1, @NonNull ScrollView r1,
      @NonNull RecyclerView rvNewsList, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextView textNoInternet1, @NonNull TextView textNoInternet2,
      @NonNull TextView tvCityTitle) {
    this.rootView = rootView;
    this.btnReadMore = btnReadMore;
    this.idIVImage = idIVImage;
    this.imgNoInternet = imgNoInternet;
    this.imgNoInternetR1 = imgNoInternetR1;
    this.r1 = r1;
    this.rvNewsList = rvNewsList;
    this.shimmerView = shimmerView;
    this.textNoInternet1 = textNoInternet1;
    this.textNoInternet2 = textNoInternet2;
    this.tvCityTitle = tvCityTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EperlistBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no container, so nothing is attached and no parent-based layout
    // params are made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EperlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the eperlist root that bind needs;
    // inflating with true would hand back parent instead.
    View root = inflater.inflate(R.layout.eperlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EperlistBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // The order of the checks decides which id is reported when several are absent; btn_read_more
    // comes first.
    missingId: {
      id = R.id.btn_read_more;
      AppCompatButton btnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMore == null) {
        break missingId;
      }

      id = R.id.idIVImage;
      // CustomPhotoView is the declared type, so a different view class at idIVImage makes this
      // assignment throw ClassCastException instead of taking the missing-id path.
      CustomPhotoView idIVImage = ViewBindings.findChildViewById(rootView, id);
      if (idIVImage == null) {
        break missingId;
      }

      id = R.id.img_no_internet;
      ImageView imgNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoInternet == null) {
        break missingId;
      }

      id = R.id.img_no_internet_r1;
      RelativeLayout imgNoInternetR1 = ViewBindings.findChildViewById(rootView, id);
      if (imgNoInternetR1 == null) {
        break missingId;
      }

      id = R.id.r1;
      ScrollView r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.rv_news_list;
      RecyclerView rvNewsList = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.text_no_internet_1;
      TextView textNoInternet1 = ViewBindings.findChildViewById(rootView, id);
      if (textNoInternet1 == null) {
        break missingId;
      }

      id = R.id.text_no_internet_2;
      TextView textNoInternet2 = ViewBindings.findChildViewById(rootView, id);
      if (textNoInternet2 == null) {
        break missingId;
      }

      id = R.id.tv_city_title;
      TextView tvCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCityTitle == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed; the cast requires the passed view
      // to be a RelativeLayout.
      return new EperlistBinding((RelativeLayout) rootView, btnReadMore, idIVImage, imgNoInternet,
          imgNoInternetR1, r1, rvNewsList, shimmerView, textNoInternet1, textNoInternet2,
          tvCityTitle);
    }
    // For example, if every view but tv_city_title is found, id is R.id.tv_city_title, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
