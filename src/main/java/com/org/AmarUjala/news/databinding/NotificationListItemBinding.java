/*
 * Gives typed access to the children of the notification_list_item layout, whose root is a
 * LinearLayout. The inflate methods inflate that layout and pass its root to bind, which looks up
 * each child in a fixed order and throws a NullPointerException naming the first one missing.
 * llNotification is not looked up: it is the root itself, so the constructor receives the same
 * object twice, once as rootView and once as llNotification.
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

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotificationNews;

  @NonNull
  public final ImageView ivNotificationShare;

  /**
   * Same object as rootView and as getRoot's result; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final TextView tvNotificationDate;

  @NonNull
  public final TextView tvNotificationNewsTitle;

  /**
   * Typed as plain View, so a view of any class with id view_notification satisfies the lookup.
   */
  @NonNull
  public final View viewNotification;

  private NotificationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNotificationNews, @NonNull ImageView ivNotificationShare,
      @NonNull LinearLayout llNotification, @NonNull RelativeLayout rlNotification,
      @NonNull TextView tvNotificationDate, @NonNull TextView tvNotificationNewsTitle,
      @NonNull View viewNotification) {
    this.rootView = rootView;
    this.ivNotificationNews = ivNotificationNews;
    this.ivNotificationShare = ivNotificationShare;
    this.llNotification = llNotification;
    this.rlNotification = rlNotification;
    this.tvNotificationDate = tvNotificationDate;
    this.tvNotificationNewsTitle = tvNotificationNewsTitle;
    this.viewNotification = viewNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. The addView below does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id set to the view just missed. If iv_notification_news is absent, the
    // message names it and no later step, including the root cast, is reached.
    missingId: {
      id = R.id.iv_notification_news;
      ImageView ivNotificationNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationNews == null) {
        break missingId;
      }

      id = R.id.iv_notification_share;
      ImageView ivNotificationShare = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationShare == null) {
        break missingId;
      }

      // The root is cast here, not looked up, so a root of another type throws ClassCastException
      // before rl_notification and the remaining children are searched.
      LinearLayout llNotification = (LinearLayout) rootView;

      id = R.id.rl_notification;
      RelativeLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_date;
      TextView tvNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDate == null) {
        break missingId;
      }

      id = R.id.tv_notification_news_title;
      TextView tvNotificationNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationNewsTitle == null) {
        break missingId;
      }

      id = R.id.view_notification;
      View viewNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewNotification == null) {
        break missingId;
      }

      return new NotificationListItemBinding((LinearLayout) rootView, ivNotificationNews,
          ivNotificationShare, llNotification, rlNotification, tvNotificationDate,
          tvNotificationNewsTitle, viewNotification);
    }
    // getResourceName yields the package:type/entry form, so a missing view_notification gives a
    // message ending in :id/view_notification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
