/*
 * Binds the epaper_footer LinearLayout, exposing a page-count Spinner, previous, next and view-all
 * containers, a page-number row, and text views for the current page, total pages and view-all
 * label. inflate creates the tree and defers to bind. bind checks each child in a fixed order and
 * builds the instance only when all are present; otherwise it throws with the resource name of the
 * first missing id. The rlFooter field and the root are the same object.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class EpaperFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner pageCount;

  /**
   * Holds the same view as rootView: bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout rlFooter;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final LinearLayout rlPageNo;

  @NonNull
  public final RelativeLayout rlPrevious;

  @NonNull
  public final RelativeLayout rlViewAll;

  @NonNull
  public final TextView tvPageNo;

  @NonNull
  public final TextView tvTotalPages;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Only bind calls this, after every looked-up argument has been checked for null.
   */
  private EpaperFooterBinding(@NonNull LinearLayout rootView, @NonNull Spinner pageCount,
      @NonNull LinearLayout rlFooter, @NonNull RelativeLayout rlNext,
      @NonNull LinearLayout rlPageNo, @NonNull RelativeLayout rlPrevious,
      @NonNull RelativeLayout rlViewAll, @NonNull TextView tvPageNo,
      @NonNull TextView tvTotalPages, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.pageCount = pageCount;
    this.rlFooter = rlFooter;
    this.rlNext = rlNext;
    this.rlPageNo = rlPageNo;
    this.rlPrevious = rlPrevious;
    this.rlViewAll = rlViewAll;
    this.tvPageNo = tvPageNo;
    this.tvTotalPages = tvTotalPages;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The result is detached, with no parent layout params, because this overload passes a null
   * parent and false.
   */
  @NonNull
  public static EpaperFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaperFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater lets it build layout params for that parent, even though
    // nothing is attached at this step.
    View root = inflater.inflate(R.layout.epaper_footer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.page_count;
      Spinner pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root itself is cast instead. No id
      // is recorded because this step cannot yield null. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rlFooter = (LinearLayout) rootView;

      id = R.id.rlNext;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.rlPageNo;
      LinearLayout rlPageNo = ViewBindings.findChildViewById(rootView, id);
      if (rlPageNo == null) {
        break missingId;
      }

      id = R.id.rlPrevious;
      RelativeLayout rlPrevious = ViewBindings.findChildViewById(rootView, id);
      if (rlPrevious == null) {
        break missingId;
      }

      id = R.id.rlViewAll;
      RelativeLayout rlViewAll = ViewBindings.findChildViewById(rootView, id);
      if (rlViewAll == null) {
        break missingId;
      }

      id = R.id.tvPageNo;
      TextView tvPageNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNo == null) {
        break missingId;
      }

      id = R.id.tvTotalPages;
      TextView tvTotalPages = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPages == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Each argument here is known to be non-null, so every public field of the result is
      // populated.
      return new EpaperFooterBinding((LinearLayout) rootView, pageCount, rlFooter, rlNext, rlPageNo,
          rlPrevious, rlViewAll, tvPageNo, tvTotalPages, tvViewAll);
    }
    // id still holds the lookup that broke out. For example, if rlNext is found but rlPageNo is
    // not, the message names rlPageNo, and rlPrevious through tvViewAll are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
