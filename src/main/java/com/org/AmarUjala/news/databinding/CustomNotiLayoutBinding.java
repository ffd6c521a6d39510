/*
 * Binds a notification layout, a LinearLayout containing a new-notification image, a bell icon and
 * a count label. inflate creates the tree and defers to bind. bind takes the container from the
 * root itself and then finds the three children in order. The first child it cannot find stops
 * binding with an exception naming it.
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

public final class CustomNotiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as getRoot(), since bind casts the root into this field instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout bnvNotification;

  @NonNull
  public final AppCompatImageView ivBnvNewNotification;

  @NonNull
  public final ImageView ivBnvNotificationBell;

  @NonNull
  public final TextView tvBnvNotificationCount;

  private CustomNotiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bnvNotification, @NonNull AppCompatImageView ivBnvNewNotification,
      @NonNull ImageView ivBnvNotificationBell, @NonNull TextView tvBnvNotificationCount) {
    this.rootView = rootView;
    this.bnvNotification = bnvNotification;
    this.ivBnvNewNotification = ivBnvNewNotification;
    this.ivBnvNotificationBell = ivBnvNotificationBell;
    this.tvBnvNotificationCount = tvBnvNotificationCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_noti_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotiLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Done first and outside the lookup sequence, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout bnvNotification = (LinearLayout) rootView;

      // Checked before the bell and count views, so if all three are missing, the exception names
      // iv_bnv_new_notification.
      id = R.id.iv_bnv_new_notification;
      AppCompatImageView ivBnvNewNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivBnvNewNotification == null) {
        break missingId;
      }

      id = R.id.iv_bnv_notification_bell;
      ImageView ivBnvNotificationBell = ViewBindings.findChildViewById(rootView, id);
      if (ivBnvNotificationBell == null) {
        break missingId;
      }

      id = R.id.tv_bnv_notification_count;
      TextView tvBnvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBnvNotificationCount == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views, which the constructor's non-null
      // parameters depend on.
      return new CustomNotiLayoutBinding((LinearLayout) rootView, bnvNotification, ivBnvNewNotification,
          ivBnvNotificationBell, tvBnvNotificationCount);
    }
    // id still holds the failed lookup's value. The resource name makes the message say which
    // child the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
