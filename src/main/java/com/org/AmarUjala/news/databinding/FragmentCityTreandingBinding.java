/*
 * Holds typed references to the views of a city news list layout under a RelativeLayout root.
 * These are a RecyclerView, a ShimmerFrameLayout, a no-internet panel with an image, two texts and
 * a retry button, a read-more button, a title and a no-data message. Both inflate overloads
 * inflate the layout and pass the root to bind, which checks ten child IDs in order. A binding is
 * returned only if all ten exist. A missing ID ends the search at once and is reported by resource
 * name in a NullPointerException, so later views are never looked up.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.org.AmarUjala.news.R;

public final class FragmentCityTreandingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnReadMore;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final ImageView imgNoInternet;

  @NonNull
  public final RelativeLayout noInternetLayout;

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

  @NonNull
  public final TextView tvDataNotAvailable;

  /**
   * Private, so instances exist only through bind and every field is known to be non-null.
   */
  private FragmentCityTreandingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnReadMore, @NonNull AppCompatButton btnTryAgain,
      @NonNull ImageView imgNoInternet, @NonNull RelativeLayout noInternetLayout,
      @NonNull RecyclerView rvNewsList, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextView textNoInternet1, @NonNull TextView textNoInternet2,
      @NonNull TextView tvCityTitle, @NonNull TextView tvDataNotAvailable) {
    this.rootView = rootView;
    this.btnReadMore = btnReadMore;
    this.btnTryAgain = btnTryAgain;
    this.imgNoInternet = imgNoInternet;
    this.noInternetLayout = noInternetLayout;
    this.rvNewsList = rvNewsList;
    this.shimmerView = shimmerView;
    this.textNoInternet1 = textNoInternet1;
    this.textNoInternet2 = textNoInternet2;
    this.tvCityTitle = tvCityTitle;
    this.tvDataNotAvailable = tvDataNotAvailable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the view a host screen displays.
    return rootView;
  }

  @NonNull
  public static FragmentCityTreandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is built without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityTreandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does it by hand, and bind runs on the root
    // either way. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_city_treanding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityTreandingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code, with id still
    // holding the ID being searched for.
    missingId: {
      // Lookups run in this order, so if several views are absent only the first one in this
      // sequence is reported.
      id = R.id.btn_read_more;
      AppCompatButton btnReadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMore == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.img_no_internet;
      ImageView imgNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (imgNoInternet == null) {
        break missingId;
      }

      id = R.id.no_internet_layout;
      RelativeLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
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

      id = R.id.tv_data_not_available;
      TextView tvDataNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvDataNotAvailable == null) {
        break missingId;
      }

      // The cast succeeds only when the passed view is a RelativeLayout; otherwise a
      // ClassCastException is thrown.
      return new FragmentCityTreandingBinding((RelativeLayout) rootView, btnReadMore, btnTryAgain,
          imgNoInternet, noInternetLayout, rvNewsList, shimmerView, textNoInternet1, textNoInternet2,
          tvCityTitle, tvDataNotAvailable);
    }
    // Converts the numeric ID to its resource name so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
