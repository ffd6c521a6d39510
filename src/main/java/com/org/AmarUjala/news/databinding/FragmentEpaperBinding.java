/*
 * Gives typed access to the e-paper page layout under a RelativeLayout root. It holds a zoomable
 * PhotoView for the page image, a ShimmerFrameLayout, and a no-internet panel made of an image,
 * two texts and a retry button. inflate builds the view tree and passes it to bind, which searches
 * seven child IDs in a fixed order. It returns a binding only when all seven are found; otherwise
 * it throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.org.AmarUjala.news.R;

public final class FragmentEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnTryAgain;

  @NonNull
  public final PhotoView imgEPaper;

  @NonNull
  public final ImageView imgNoInternet;

  @NonNull
  public final RelativeLayout noInternetLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextView textNoInternet1;

  @NonNull
  public final TextView textNoInternet2;

  /**
   * Only bind calls this, after every lookup has returned a view, so all seven fields are
   * non-null.
   */
  private FragmentEpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnTryAgain, @NonNull PhotoView imgEPaper,
      @NonNull ImageView imgNoInternet, @NonNull RelativeLayout noInternetLayout,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull TextView textNoInternet1,
      @NonNull TextView textNoInternet2) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgEPaper = imgEPaper;
    this.imgNoInternet = imgNoInternet;
    this.noInternetLayout = noInternetLayout;
    this.shimmerView = shimmerView;
    this.textNoInternet1 = textNoInternet1;
    this.textNoInternet2 = textNoInternet2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only informs layout params. Attaching is
    // then done explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpaperBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every search, a break leaves it on the ID that failed.
    missingId: {
      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The result is assigned as a PhotoView. If the layout put a different view type under this
      // ID, the assignment fails with a ClassCastException rather than a missing-view error.
      id = R.id.imgEPaper;
      PhotoView imgEPaper = ViewBindings.findChildViewById(rootView, id);
      if (imgEPaper == null) {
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

      // rootView must be the RelativeLayout root of this layout for this cast to succeed.
      return new FragmentEpaperBinding((RelativeLayout) rootView, btnTryAgain, imgEPaper,
          imgNoInternet, noInternetLayout, shimmerView, textNoInternet1, textNoInternet2);
    }
    // The failing ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
