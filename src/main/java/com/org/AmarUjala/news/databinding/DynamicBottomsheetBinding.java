/*
 * Holds typed references to the views of the dynamic_bottomsheet layout: a LinearLayout root with
 * five LinearLayout children and further ImageView, AppCompatImageView and TextView children. Both
 * inflate overloads inflate the layout and call bind, which also works on a view inflated
 * elsewhere. bind looks up seventeen children by id in alphabetical order of their ids and stops
 * at the first one not found, throwing a NullPointerException with that id's resource name; only
 * when all are found does it build the binding.
 */
package com.org.AmarUjala.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DynamicBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up: bind casts the root into this field, so it is the very object getRoot returns
   * and the same view as rootView.
   */
  @NonNull
  public final LinearLayout auBottomNav1;

  @NonNull
  public final LinearLayout bnvEpaper1;

  @NonNull
  public final LinearLayout bnvHome1;

  @NonNull
  public final LinearLayout bnvMenu1;

  @NonNull
  public final LinearLayout bnvNotification1;

  @NonNull
  public final LinearLayout bnvTrending1;

  @NonNull
  public final TextView epaperBottom1;

  @NonNull
  public final ImageView epaperImg1;

  @NonNull
  public final TextView homeBottom1;

  @NonNull
  public final ImageView imgHome1;

  @NonNull
  public final AppCompatImageView ivBnvNewNotification1;

  @NonNull
  public final ImageView ivBnvNotificationBell1;

  @NonNull
  public final ImageView ivBnvTrending1;

  @NonNull
  public final TextView newsBriefBottom1;

  @NonNull
  public final ImageView newsbriefImg1;

  @NonNull
  public final TextView notificationBottom1;

  @NonNull
  public final TextView tvBnvNotificationCount1;

  @NonNull
  public final TextView tvBnvTrending1;

  /**
   * Private; only bind calls it, passing the root twice, once as rootView and once as
   * auBottomNav1.
   */
  private DynamicBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout auBottomNav1, @NonNull LinearLayout bnvEpaper1,
      @NonNull LinearLayout bnvHome1, @NonNull LinearLayout bnvMenu1,
      @NonNull LinearLayout bnvNotification1, @NonNull LinearLayout bnvTrending1,
      @NonNull TextView epaperBottom1, @NonNull ImageView epaperImg1,
      @NonNull TextView homeBottom1, @NonNull ImageView imgHome1,
      @NonNull AppCompatImageView ivBnvNewNotification1, @NonNull ImageView ivBnvNotificationBell1,
      @NonNull ImageView ivBnvTrending1, @NonNull TextView newsBriefBottom1,
      @NonNull ImageView newsbriefImg1, @NonNull TextView notificationBottom1,
      @NonNull TextView tvBnvNotificationCount1, @NonNull TextView tvBnvTrending1) {
    this.rootView = rootView;
    this.auBottomNav1 = auBottomNav1;
    this.bnvEpaper1 = bnvEpaper1;
    this.bnvHome1 = bnvHome1;
    this.bnvMenu1 = bnvMenu1;
    this.bnvNotification1 = bnvNotification1;
    this.bnvTrending1 = bnvTrending1;
    this.epaperBottom1 = epaperBottom1;
    this.epaperImg1 = epaperImg1;
    this.homeBottom1 = homeBottom1;
    this.imgHome1 = imgHome1;
    this.ivBnvNewNotification1 = ivBnvNewNotification1;
    this.ivBnvNotificationBell1 = ivBnvNotificationBell1;
    this.ivBnvTrending1 = ivBnvTrending1;
    this.newsBriefBottom1 = newsBriefBottom1;
    this.newsbriefImg1 = newsbriefImg1;
    this.notificationBottom1 = notificationBottom1;
    this.tvBnvNotificationCount1 = tvBnvNotificationCount1;
    this.tvBnvTrending1 = tvBnvTrending1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attaching; the caller places getRoot
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root that bind casts; a
    // parent is still passed so the root can receive layout parameters from it.
    View root = inflater.inflate(R.layout.dynamic_bottomsheet, parent, false);
    // When attaching, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast needs no id and cannot break out, but throws ClassCastException if the root is
      // not a LinearLayout, before any child is searched.
      LinearLayout auBottomNav1 = (LinearLayout) rootView;

      // Lookups run in this order, so a layout lacking both bnv_epaper1 and tv_bnv_trending1 is
      // reported as missing bnv_epaper1.
      id = R.id.bnv_epaper1;
      LinearLayout bnvEpaper1 = ViewBindings.findChildViewById(rootView, id);
      if (bnvEpaper1 == null) {
        break missingId;
      }

      id = R.id.bnv_home1;
      LinearLayout bnvHome1 = ViewBindings.findChildViewById(rootView, id);
      if (bnvHome1 == null) {
        break missingId;
      }

      id = R.id.bnv_menu1;
      LinearLayout bnvMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (bnvMenu1 == null) {
        break missingId;
      }

      id = R.id.bnv_notification1;
      LinearLayout bnvNotification1 = ViewBindings.findChildViewById(rootView, id);
      if (bnvNotification1 == null) {
        break missingId;
      }

      id = R.id.bnv_trending1;
      LinearLayout bnvTrending1 = ViewBindings.findChildViewById(rootView, id);
      if (bnvTrending1 == null) {
        break missingId;
      }

      id = R.id.epaper_bottom1;
      TextView epaperBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (epaperBottom1 == null) {
        break missingId;
      }

      id = R.id.epaper_img1;
      ImageView epaperImg1 = ViewBindings.findChildViewById(rootView, id);
      if (epaperImg1 == null) {
        break missingId;
      }

      id = R.id.home_bottom1;
      TextView homeBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (homeBottom1 == null) {
        break missingId;
      }

      id = R.id.img_home1;
      ImageView imgHome1 = ViewBindings.findChildViewById(rootView, id);
      if (imgHome1 == null) {
        break missingId;
      }

      // findChildViewById takes its return type from this variable, so a view with this id that is
      // not an AppCompatImageView fails with ClassCastException rather than the missing-view
      // message.
      id = R.id.iv_bnv_new_notification1;
      AppCompatImageView ivBnvNewNotification1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBnvNewNotification1 == null) {
        break missingId;
      }

      id = R.id.iv_bnv_notification_bell1;
      ImageView ivBnvNotificationBell1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBnvNotificationBell1 == null) {
        break missingId;
      }

      id = R.id.iv_bnv_trending1;
      ImageView ivBnvTrending1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBnvTrending1 == null) {
        break missingId;
      }

      id = R.id.news_brief_bottom1;
      TextView newsBriefBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (newsBriefBottom1 == null) {
        break missingId;
      }

      id = R.id.newsbrief_img1;
      ImageView newsbriefImg1 = ViewBindings.findChildViewById(rootView, id);
      if (newsbriefImg1 == null) {
        break missingId;
      }

      id = R.id.notification_bottom1;
      TextView notificationBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationBottom1 == null) {
        break missingId;
      }

      // A failure here means the fifteen lookups before it all succeeded.
      id = R.id.tv_bnv_notification_count1;
      TextView tvBnvNotificationCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBnvNotificationCount1 == null) {
        break missingId;
      }

      id = R.id.tv_bnv_trending1;
      TextView tvBnvTrending1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBnvTrending1 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the field order; the first two
      // arguments are the same root view.
      return new DynamicBottomsheetBinding((LinearLayout) rootView, auBottomNav1, bnvEpaper1,
          bnvHome1, bnvMenu1, bnvNotification1, bnvTrending1, epaperBottom1, epaperImg1,
          homeBottom1, imgHome1, ivBnvNewNotification1, ivBnvNotificationBell1, ivBnvTrending1,
          newsBriefBottom1, newsbriefImg1, notificationBottom1, tvBnvNotificationCount1,
          tvBnvTrending1);
    }
    // id still holds the lookup that broke out, so the message names exactly one view, for example
    // the resource name of iv_bnv_trending1 when that is the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
