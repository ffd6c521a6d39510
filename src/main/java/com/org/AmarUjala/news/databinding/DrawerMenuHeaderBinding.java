/*
 * Holds typed references to the views of the drawer_menu_header layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind, which can
 * also be called on a view inflated elsewhere. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a returned binding never
 * holds a null view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.org.AmarUjala.news.R;

public final class DrawerMenuHeaderBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type is narrowed from View to RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeaderClose;

  @NonNull
  public final ImageView ivHeaderNotification;

  @NonNull
  public final AppCompatImageView ivHeaderPremium;

  @NonNull
  public final ImageView ivHeaderProfile;

  @NonNull
  public final AppCompatImageView ivNewNotification;

  @NonNull
  public final TextView tvHeaderName;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private DrawerMenuHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHeaderClose, @NonNull ImageView ivHeaderNotification,
      @NonNull AppCompatImageView ivHeaderPremium, @NonNull ImageView ivHeaderProfile,
      @NonNull AppCompatImageView ivNewNotification, @NonNull TextView tvHeaderName,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.ivHeaderClose = ivHeaderClose;
    this.ivHeaderNotification = ivHeaderNotification;
    this.ivHeaderPremium = ivHeaderPremium;
    this.ivHeaderProfile = ivHeaderProfile;
    this.ivNewNotification = ivNewNotification;
    this.tvHeaderName = tvHeaderName;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and stays so until the caller adds getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root, while
    // attachToRoot false makes it return the layout's own root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.drawer_menu_header, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView, so
    // attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_header_close;
      ImageView ivHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderClose == null) {
        break missingId;
      }

      id = R.id.iv_header_notification;
      ImageView ivHeaderNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderNotification == null) {
        break missingId;
      }

      id = R.id.iv_header_premium;
      AppCompatImageView ivHeaderPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderPremium == null) {
        break missingId;
      }

      id = R.id.iv_header_profile;
      ImageView ivHeaderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderProfile == null) {
        break missingId;
      }

      id = R.id.iv_new_notification;
      AppCompatImageView ivNewNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNewNotification == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      RelativeLayout viewContainer = (RelativeLayout) rootView;

      return new DrawerMenuHeaderBinding((RelativeLayout) rootView, ivHeaderClose,
          ivHeaderNotification, ivHeaderPremium, ivHeaderProfile, ivNewNotification, tvHeaderName,
          viewContainer);
    }
    // Reached only by a break, with id still holding the failed lookup; if iv_header_premium is
    // absent, the close and notification lookups have passed, the later ones never run, and the
    // message gives iv_header_premium as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
