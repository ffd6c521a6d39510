/*
 * Collects the thirteen child views of the epepr_offline_epaper layout under a RelativeLayout
 * root, among them a Toolbar, an ImageButton, an AUSpinner, a ViewPager with a DotsIndicator, and
 * several TextViews and layout containers. inflate creates the tree and forwards its root to bind.
 * bind walks the ids in a fixed order and either builds the holder with every field set or throws
 * on the first absent id. The fields are final and set once in the private constructor, so a
 * holder cannot later be pointed at other views.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.org.AmarUjala.news.Epaper.AUSpinner;
import com.org.AmarUjala.news.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class EpeprOfflineEpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView Cityname;

  @NonNull
  public final ImageButton backarrow;

  @NonNull
  public final DotsIndicator dot1123;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final AUSpinner pageCount;

  @NonNull
  public final LinearLayout rlFooter;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final LinearLayout rlPageNo;

  @NonNull
  public final RelativeLayout rlPrevious;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPageNo123;

  @NonNull
  public final TextView tvTotalPages;

  @NonNull
  public final ViewPager viewPagerMain;

  /**
   * The argument order must match the call at the end of bind; adjacent parameters of the same
   * type, such as tvPageNo123 and tvTotalPages, would be swapped silently if the two lists drifted
   * apart.
   */
  private EpeprOfflineEpaperBinding(@NonNull RelativeLayout rootView, @NonNull TextView Cityname,
      @NonNull ImageButton backarrow, @NonNull DotsIndicator dot1123, @NonNull LinearLayout l2,
      @NonNull AUSpinner pageCount, @NonNull LinearLayout rlFooter, @NonNull RelativeLayout rlNext,
      @NonNull LinearLayout rlPageNo, @NonNull RelativeLayout rlPrevious,
      @NonNull Toolbar toolbar, @NonNull TextView tvPageNo123, @NonNull TextView tvTotalPages,
      @NonNull ViewPager viewPagerMain) {
    this.rootView = rootView;
    this.Cityname = Cityname;
    this.backarrow = backarrow;
    this.dot1123 = dot1123;
    this.l2 = l2;
    this.pageCount = pageCount;
    this.rlFooter = rlFooter;
    this.rlNext = rlNext;
    this.rlPageNo = rlPageNo;
    this.rlPrevious = rlPrevious;
    this.toolbar = toolbar;
    this.tvPageNo123 = tvPageNo123;
    this.tvTotalPages = tvTotalPages;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpeprOfflineEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpeprOfflineEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than parent; the manual addView
    // then does the attaching when asked.
    View root = inflater.inflate(R.layout.epepr_offline_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpeprOfflineEpaperBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Cityname is the first lookup, so a root that lacks every child reports R.id.Cityname.
      id = R.id.Cityname;
      TextView Cityname = ViewBindings.findChildViewById(rootView, id);
      if (Cityname == null) {
        break missingId;
      }

      id = R.id.backarrow;
      ImageButton backarrow = ViewBindings.findChildViewById(rootView, id);
      if (backarrow == null) {
        break missingId;
      }

      id = R.id.dot1123;
      // The lookup result is typed from the declared variable; if the view under dot1123 is some
      // other class, the assignment throws ClassCastException rather than breaking out.
      DotsIndicator dot1123 = ViewBindings.findChildViewById(rootView, id);
      if (dot1123 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.page_count;
      AUSpinner pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.rlFooter;
      LinearLayout rlFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlFooter == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPageNo123;
      TextView tvPageNo123 = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNo123 == null) {
        break missingId;
      }

      id = R.id.tvTotalPages;
      TextView tvTotalPages = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPages == null) {
        break missingId;
      }

      id = R.id.viewPagerMain;
      // viewPagerMain is checked last, so the message names it only when the other twelve views
      // were all found.
      ViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      // This line is reached only once all thirteen lookups are non-null; the root itself must be
      // a RelativeLayout or the cast throws.
      return new EpeprOfflineEpaperBinding((RelativeLayout) rootView, Cityname, backarrow, dot1123,
          l2, pageCount, rlFooter, rlNext, rlPageNo, rlPrevious, toolbar, tvPageNo123, tvTotalPages,
          viewPagerMain);
    }
    // Here id is the last one assigned inside the block, which is the first missing view;
    // getResourceName gives its package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
