/*
 * Connects the active_native_epaperscreen layout to typed view references. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by id and stops at the first
 * one that is missing, then throws with that id's resource name. When every lookup succeeds, bind
 * calls the private constructor, which stores the views in public final fields. The root is a
 * RelativeLayout, reached both through getRoot and through r1Epaper.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.org.AmarUjala.news.Epaper.AUSpinner;
import com.org.AmarUjala.news.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ActiveNativeEpaperscreenBinding implements ViewBinding {
  /**
   * The view bind received; getRoot returns it, and r1Epaper refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field below is non-null once an instance exists, because bind throws before
   * reaching the constructor if any lookup returns null.
   */
  @NonNull
  public final ImageButton buttonOffline;

  @NonNull
  public final ImageButton buttonRotatee;

  @NonNull
  public final ImageButton cropImageView1;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final DotsIndicator dot1;

  @NonNull
  public final Spinner epapercitySpinner;

  @NonNull
  public final AUSpinner epapersupplement;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewPager2 idViewPager;

  @NonNull
  public final ImageView imgNoInternet;

  @NonNull
  public final RelativeLayout imgNoInternetR1;

  @NonNull
  public final LinearLayout l2Data;

  @NonNull
  public final LinearLayout layoutrelative;

  @NonNull
  public final AUSpinner pageCount;

  /**
   * Not a child of the layout but the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout r1Epaper;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final LinearLayout rlFooter;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final LinearLayout rlPageNo;

  @NonNull
  public final RelativeLayout rlPrevious;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final LinearLayout rlSupplement;

  @NonNull
  public final LinearLayout rlThumbnail;

  @NonNull
  public final RelativeLayout rlViewAll;

  @NonNull
  public final RelativeLayout rotateLayout;

  @NonNull
  public final LinearLayout te;

  @NonNull
  public final TextView textNoInternet1;

  @NonNull
  public final TextView textNoInternet2;

  @NonNull
  public final TextView textviewSecond;

  @NonNull
  public final RecyclerView thumbnailRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPageNo;

  @NonNull
  public final TextView tvSupplement;

  @NonNull
  public final TextView tvTotalPages;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Private so instances only come from bind, which has already checked every argument; the
   * constructor only stores the references and performs no checks of its own.
   */
  private ActiveNativeEpaperscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonOffline, @NonNull ImageButton buttonRotatee,
      @NonNull ImageButton cropImageView1, @NonNull ImageView cross, @NonNull DotsIndicator dot1,
      @NonNull Spinner epapercitySpinner, @NonNull AUSpinner epapersupplement,
      @NonNull FrameLayout frameLayout, @NonNull ViewPager2 idViewPager,
      @NonNull ImageView imgNoInternet, @NonNull RelativeLayout imgNoInternetR1,
      @NonNull LinearLayout l2Data, @NonNull LinearLayout layoutrelative,
      @NonNull AUSpinner pageCount, @NonNull RelativeLayout r1Epaper,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlCalendar,
      @NonNull RelativeLayout rlCity, @NonNull LinearLayout rlFooter,
      @NonNull RelativeLayout rlNext, @NonNull LinearLayout rlPageNo,
      @NonNull RelativeLayout rlPrevious, @NonNull RelativeLayout rlShare,
      @NonNull LinearLayout rlSupplement, @NonNull LinearLayout rlThumbnail,
      @NonNull RelativeLayout rlViewAll, @NonNull RelativeLayout rotateLayout,
      @NonNull LinearLayout te, @NonNull TextView textNoInternet1,
      @NonNull TextView textNoInternet2, @NonNull TextView textviewSecond,
      @NonNull RecyclerView thumbnailRecycler, @NonNull Toolbar toolbar, @NonNull TextView tvDate,
      @NonNull TextView tvPageNo, @NonNull TextView tvSupplement, @NonNull TextView tvTotalPages,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.buttonOffline = buttonOffline;
    this.buttonRotatee = buttonRotatee;
    this.cropImageView1 = cropImageView1;
    this.cross = cross;
    this.dot1 = dot1;
    this.epapercitySpinner = epapercitySpinner;
    this.epapersupplement = epapersupplement;
    this.frameLayout = frameLayout;
    this.idViewPager = idViewPager;
    this.imgNoInternet = imgNoInternet;
    this.imgNoInternetR1 = imgNoInternetR1;
    this.l2Data = l2Data;
    this.layoutrelative = layoutrelative;
    this.pageCount = pageCount;
    this.r1Epaper = r1Epaper;
    this.rlBack = rlBack;
    this.rlCalendar = rlCalendar;
    this.rlCity = rlCity;
    this.rlFooter = rlFooter;
    this.rlNext = rlNext;
    this.rlPageNo = rlPageNo;
    this.rlPrevious = rlPrevious;
    this.rlShare = rlShare;
    this.rlSupplement = rlSupplement;
    this.rlThumbnail = rlThumbnail;
    this.rlViewAll = rlViewAll;
    this.rotateLayout = rotateLayout;
    this.te = te;
    this.textNoInternet1 = textNoInternet1;
    this.textNoInternet2 = textNoInternet2;
    this.textviewSecond = textviewSecond;
    this.thumbnailRecycler = thumbnailRecycler;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvPageNo = tvPageNo;
    this.tvSupplement = tvSupplement;
    this.tvTotalPages = tvTotalPages;
    this.tvViewAll = tvViewAll;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params from a parent.
   */
  @NonNull
  public static ActiveNativeEpaperscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveNativeEpaperscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because
    // LayoutInflater.inflate with attach true returns the parent rather than the new root, and
    // bind needs the layout's own root. The parent is still passed so the root receives layout
    // params suited to it.
    View root = inflater.inflate(R.layout.active_native_epaperscreen, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException, so a
      // parent is required in that case.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants contain all the ids below; the view passed in must itself
   * be a RelativeLayout, or the casts to RelativeLayout throw ClassCastException.
   */
  @NonNull
  public static ActiveNativeEpaperscreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step sets id before its lookup, so a break leaves id naming the view
    // that was not found, and the code after the block reports it. Only the full success path
    // returns from inside the block, so the throw below runs only after a break.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only one missing id is
      // reported even if several are absent.
      id = R.id.button_offline;
      // findChildViewById searches the views under rootView, not rootView itself, which is why the
      // root is taken directly further down instead of being looked up by id.
      ImageButton buttonOffline = ViewBindings.findChildViewById(rootView, id);
      if (buttonOffline == null) {
        break missingId;
      }

      id = R.id.button_rotatee;
      ImageButton buttonRotatee = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotatee == null) {
        break missingId;
      }

      id = R.id.cropImageView1;
      ImageButton cropImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView1 == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.dot1;
      DotsIndicator dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.epapercity_spinner;
      Spinner epapercitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (epapercitySpinner == null) {
        break missingId;
      }

      id = R.id.epapersupplement;
      AUSpinner epapersupplement = ViewBindings.findChildViewById(rootView, id);
      if (epapersupplement == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.idViewPager;
      ViewPager2 idViewPager = ViewBindings.findChildViewById(rootView, id);
      if (idViewPager == null) {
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

      id = R.id.l2_data;
      LinearLayout l2Data = ViewBindings.findChildViewById(rootView, id);
      if (l2Data == null) {
        break missingId;
      }

      id = R.id.layoutrelative;
      LinearLayout layoutrelative = ViewBindings.findChildViewById(rootView, id);
      if (layoutrelative == null) {
        break missingId;
      }

      id = R.id.page_count;
      AUSpinner pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      // Taken from the root with a cast instead of a lookup, so it needs no null check and no id
      // assignment; a later break still reports the id set by the step that failed.
      RelativeLayout r1Epaper = (RelativeLayout) rootView;

      // From here on the order matches the constructor's parameter order, so adding a view means
      // adding a lookup here, a parameter, a field and an assignment, all in the same place in the
      // sequence.
      id = R.id.rlBack;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rlCalendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rlCity;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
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

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rlSupplement;
      LinearLayout rlSupplement = ViewBindings.findChildViewById(rootView, id);
      if (rlSupplement == null) {
        break missingId;
      }

      id = R.id.rlThumbnail;
      LinearLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = R.id.rlViewAll;
      RelativeLayout rlViewAll = ViewBindings.findChildViewById(rootView, id);
      if (rlViewAll == null) {
        break missingId;
      }

      id = R.id.rotate_layout;
      RelativeLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      id = R.id.te;
      LinearLayout te = ViewBindings.findChildViewById(rootView, id);
      if (te == null) {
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

      id = R.id.textview_second;
      TextView textviewSecond = ViewBindings.findChildViewById(rootView, id);
      if (textviewSecond == null) {
        break missingId;
      }

      id = R.id.thumbnailRecycler;
      RecyclerView thumbnailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPageNo;
      TextView tvPageNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNo == null) {
        break missingId;
      }

      id = R.id.tvSupplement;
      TextView tvSupplement = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplement == null) {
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

      // Reached only when every lookup found its view; rootView is cast to RelativeLayout for the
      // root field, the same object as r1Epaper.
      return new ActiveNativeEpaperscreenBinding((RelativeLayout) rootView, buttonOffline,
          buttonRotatee, cropImageView1, cross, dot1, epapercitySpinner, epapersupplement,
          frameLayout, idViewPager, imgNoInternet, imgNoInternetR1, l2Data, layoutrelative,
          pageCount, r1Epaper, rlBack, rlCalendar, rlCity, rlFooter, rlNext, rlPageNo, rlPrevious,
          rlShare, rlSupplement, rlThumbnail, rlViewAll, rotateLayout, te, textNoInternet1,
          textNoInternet2, textviewSecond, thumbnailRecycler, toolbar, tvDate, tvPageNo,
          tvSupplement, tvTotalPages, tvViewAll);
    }
    // Example: if rlShare were absent, id would still hold R.id.rlShare, getResourceName would
    // return its fully qualified resource name ending in id/rlShare, and that name is appended to
    // the message. An id with no matching resource would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
